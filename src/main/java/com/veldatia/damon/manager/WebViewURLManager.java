/*
 * Builds a WebViewActivityExtra for each page entry by looking up a fixed number from 1 to 12 in
 * URLManager. It copies the title, URL, type, page type and link type from the result. Each public
 * method only passes its number to getWebViewActivityExtra. The numbering here must therefore
 * match what URLManager's getItemURLInfo expects for each entry.
 */
package com.veldatia.damon.manager;

import android.content.Context;

import com.veldatia.damon.config.URLManager;
import com.veldatia.damon.extra.WebViewActivityExtra;

public class WebViewURLManager implements URLAbstractFactory {

    private Context context;

    public WebViewURLManager(Context context) {
        this.context = context;
    }

    /**
     * getItemURLInfo is called once per field, five times in all. The five fields come from one
     * entry only if it returns the same data for a type on every call, and a null result throws at
     * the first getter.
     */
    private WebViewActivityExtra getWebViewActivityExtra(int type) {
        WebViewActivityExtra webViewActivityExtra = new WebViewActivityExtra();
        webViewActivityExtra.setTitle(URLManager.getInstance().getItemURLInfo(context, type).getTitle());
        webViewActivityExtra.setUrl(URLManager.getInstance().getItemURLInfo(context, type).getUrl());
        webViewActivityExtra.setType(URLManager.getInstance().getItemURLInfo(context, type).getType());
        webViewActivityExtra.setPageType(URLManager.getInstance().getItemURLInfo(context, type).getPageType());
        webViewActivityExtra.setLinktype(URLManager.getInstance().getItemURLInfo(context, type).getLinktype());
        return webViewActivityExtra;
    }

    @Override
    public WebViewActivityExtra orderTrackingProgress() {
        return getWebViewActivityExtra(1);
    }

    @Override
    public WebViewActivityExtra productDetailSearch() {
        return getWebViewActivityExtra(2);
    }

    @Override
    public WebViewActivityExtra marketDynamics() {
        return getWebViewActivityExtra(3);
    }

    @Override
    public WebViewActivityExtra contactUS() {
        return getWebViewActivityExtra(4);
    }

    @Override
    public WebViewActivityExtra companyIntroduction() {
        return getWebViewActivityExtra(5);
    }

    @Override
    public WebViewActivityExtra systemMessageList() {
        return getWebViewActivityExtra(6);
    }

    @Override
    public WebViewActivityExtra suggestionFeedback() {
        return getWebViewActivityExtra(7);
    }

    @Override
    public WebViewActivityExtra warmPrompt() {
        return getWebViewActivityExtra(8);
    }

    @Override
    public WebViewActivityExtra productTypesChoosing() {
        return getWebViewActivityExtra(9);
    }

    @Override
    public WebViewActivityExtra getShareURL() {
        return getWebViewActivityExtra(10);
    }

    @Override
    public WebViewActivityExtra industryCase() {
        return getWebViewActivityExtra(11);
    }

    @Override
    public WebViewActivityExtra aboutWe() {
        // Entry 12 carries its own type field; if that field holds 12, TitleBarFactory shows the
        // settings look whatever the link type.
        return getWebViewActivityExtra(12);
    }
}
