/*
 * Declares one no-argument method per page entry, each returning a WebViewActivityExtra for that
 * entry. WebViewURLManager implements them with fixed entry numbers.
 */
package com.veldatia.damon.manager;

import com.veldatia.damon.extra.WebViewActivityExtra;

public interface URLAbstractFactory {

    WebViewActivityExtra orderTrackingProgress();

    WebViewActivityExtra productDetailSearch();

    WebViewActivityExtra marketDynamics();

    WebViewActivityExtra contactUS();

    WebViewActivityExtra companyIntroduction();

    WebViewActivityExtra systemMessageList();

    WebViewActivityExtra suggestionFeedback();

    WebViewActivityExtra warmPrompt();

    WebViewActivityExtra productTypesChoosing();

    WebViewActivityExtra getShareURL();

    WebViewActivityExtra industryCase();

    WebViewActivityExtra aboutWe();

}
