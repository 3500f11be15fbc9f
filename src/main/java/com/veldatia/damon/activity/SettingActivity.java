/*
 * Settings screen showing the combined size of two caches, the app version, and a row that clears
 * both caches. A tap on the logo opens a server address dialog, but only when ServerAddressManager
 * reports a non-release setup. onResume and onPause report page start and end to Baidu mobile
 * statistics.
 */
package com.veldatia.damon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.dialog.UIHttpAddressDialog;
import com.veldatia.damon.manager.CacheManager;
import com.veldatia.damon.utils.DeviceUtility;
import com.veldatia.damon.utils.NSStringUtility;

public class SettingActivity extends UIBaseTitleActivity {

    @FindViewById(R.id.iv_logo)
    private ImageView iv_logo;

    @FindViewById(R.id.ll_clear_cache)
    private View ll_clear_cache;

    @FindViewById(R.id.tv_cache)
    private TextView tv_cache;

    @FindViewById(R.id.tv_version_name)
    private TextView tv_version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        // Views must be injected before the cache and version labels below are filled in.
        this.autoInjectAllField();
        this.initTitleBarByLableName();

        // The shown size is the WebView cache plus the context cache directory, summed before
        // formatting into one label.
        long cacheSize = CacheManager.getInstance().getWebViewCacheSize()
                + CacheManager.getInstance().getContextCacheDirSize();
        tv_cache.setText(NSStringUtility.formatFileSize(cacheSize));

        // The string resource is a format pattern that receives the installed version name.
        String versionName = String.format(
                getResources().getString(R.string.app_version_name),
                DeviceUtility.getVersionName(mActivity)
        );

        tv_version_name.setText(versionName);

        ll_clear_cache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears both caches that the label counts, so the label is then "0.00M".
                showToast("缓存清除成功");

                CacheManager.getInstance().deleteWebViewCacheDir();
                CacheManager.getInstance().deleteContextCacheDir();
                // The text is set directly instead of recomputing the sizes after deletion.
                tv_cache.setText("0.00M");
            }
        });

        iv_logo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In release setups the logo tap does nothing.
                if (!ServerAddressManager.getInstance().isRelease()) {
                  new UIHttpAddressDialog(mActivity).showAddress();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is reported as
        // a start and an end.
        StatService.onPageStart(this, "设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "设置");
    }

}
