/*
 * Shows a product detail search screen under a custom title bar whose extra right icon opens a
 * popup menu. Of the popup's three entries, only the download manager entry acts, opening
 * DownLoadManagerActivity; the description and history entries have empty bodies. onResume and
 * onPause report page start and end to Baidu mobile statistics under one fixed page name, so each
 * visit is counted as a matched pair.
 */
package com.veldatia.damon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.dialog.UIProductPopupWindow;
import com.veldatia.damon.view.UISpecialTitleBar;

public class ProductDetailSearchActivity extends UIBaseTitleActivity {

    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;

    private NSOnClickListener nsOnClickListener;

    /**
     * Dispatches by view id; only iv_extra_right is handled and any other id does nothing.
     */
    public class NSOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_extra_right:
                    //添加
                    UIProductPopupWindow popupWindow = new UIProductPopupWindow(mActivity);
                    popupWindow.showAsDropDown(v);
                    popupWindow.setNSOnClickListener(new UIProductPopupWindow.NSOnClickListener() {

                        @Override
                        public void productDescription() {
                        }

                        @Override
                        public void historySearch() {
                        }

                        @Override
                        public void downLoadManager() {
                            // The outer instance is named explicitly because this code runs inside
                            // two nested anonymous and inner classes.
                            Intent intent = new NSIntentBuilder(ProductDetailSearchActivity.this.mActivity)
                                    .setIntentActivity(DownLoadManagerActivity.class)
                                    .build();
                            ProductDetailSearchActivity.this.startActivity(intent);
                        }
                    });
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_product_detail_search);
        this.autoInjectAllField();
        // Must follow autoInjectAllField, since it uses the injected stb_content.
        this.initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        stb_content.getLeftImageView().setImageResource(R.drawable.ic_back);
        stb_content.getRightImageView().setImageResource(R.drawable.ic_menu);
        stb_content.getRightExtraImageView().setImageResource(R.drawable.ic_add);
        // The title text comes from the activity's own title rather than a fixed string.
        stb_content.getTitleTextView().setText(this.getTitle());

        nsOnClickListener = new NSOnClickListener();
        // Only the extra right icon gets a listener here; the left and right icons are given
        // images but no click handling.
        stb_content.getRightExtraImageView().setOnClickListener(nsOnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the statistics service sees each start closed by an
        // end.
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
    }

    @Override
    public void onPageStart() {
        StatService.onPageStart(this, "产品详情查询");
    }

    @Override
    public void onPageEnd() {
        StatService.onPageEnd(this, "产品详情查询");
    }

}
