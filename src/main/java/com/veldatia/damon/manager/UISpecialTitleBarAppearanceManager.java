/*
 * Applies the looks chosen by TitleBarFactory to a UISpecialTitleBar, setting icons and visibility
 * on its left, right and extra right image views. The constructor sets the title from the
 * WebViewActivityExtra and then calls showTitleBar with its type and link type, so the bar is
 * configured once at construction. Each look sets only the views it names. State left by an
 * earlier look therefore stays unless the next look resets it.
 */
package com.veldatia.damon.manager;

import android.view.View;

import com.veldatia.damon.R;
import com.veldatia.damon.extra.WebViewActivityExtra;
import com.veldatia.damon.view.UISpecialTitleBar;

public class UISpecialTitleBarAppearanceManager extends TitleBarFactory {

    private UISpecialTitleBar specialTitleBar;
    private WebViewActivityExtra webViewActivityExtra;

    /**
     * Neither argument may be null, because the title and look are applied here.
     */
    public UISpecialTitleBarAppearanceManager(UISpecialTitleBar specialTitleBar , WebViewActivityExtra webViewActivityExtra) {
        this.specialTitleBar = specialTitleBar;
        this.webViewActivityExtra = webViewActivityExtra ;
        this.specialTitleBar.setTitle(webViewActivityExtra.getTitle());
        showTitleBar(webViewActivityExtra.getType(),webViewActivityExtra.getLinktype());
    }

    @Override
    public void rightShare() {
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_share);
        specialTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void suggestionFeedback() {
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_feedback);
        specialTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void rightClose() {
        // Hides the back icon instead of changing it, which leaves the close icon as the only
        // visible icon. rightShare, suggestionFeedback, normalAppearance and productDetailSearch
        // do not make the back icon visible again.
        specialTitleBar.getLeftImageView().setVisibility(View.INVISIBLE);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_close);
        specialTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void warmPrompt() {
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getLeftImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_warm_prompt);
        specialTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void normalAppearance() {
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getRightImageView().setVisibility(View.INVISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void productDetailSearch() {
        // Unlike the other looks, this one changes only icons and sets no visibility, so the right
        // and extra views show only if they are already visible.
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_menu);
        specialTitleBar.getRightExtraImageView().setImageResource(R.drawable.ic_add);
    }

    @Override
    public void settings() {
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getLeftImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_setting);
        specialTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void download() {
        specialTitleBar.getLeftImageView().setImageResource(R.drawable.ic_back);
        specialTitleBar.getLeftImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightImageView().setImageResource(R.drawable.ic_download_manager);
        specialTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        specialTitleBar.getRightExtraImageView().setVisibility(View.INVISIBLE);
    }
}
