package com.veldatia.damon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.adapter.UIMainSlidePagerAdapter;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.annotation.UseNetWork;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.config.MessageIDManager;
import com.veldatia.damon.dialog.UIVersionUpdateDialog;
import com.veldatia.damon.extra.WebViewActivityExtra;
import com.veldatia.damon.http.HttpAddress;
import com.veldatia.damon.http.NSVolleyGetRequest;
import com.veldatia.damon.manager.MessageManager;
import com.veldatia.damon.manager.WebViewURLManager;
import com.veldatia.damon.response.MainNewsResult;
import com.veldatia.damon.utils.DeviceUtility;
import com.veldatia.damon.utils.NSGsonUtility;
import com.olive.tools.CommonUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Home screen: the news slideshow, one entry per web page, the unread message count and the
 * version check.
 */
@UseNetWork(value = true)
public class MainActivity extends UIBaseTitleActivity {

    @FindViewById(R.id.vp_content)
    private ViewPager vp_content;
    @FindViewById(R.id.tv_order_tracking)
    private TextView tv_order_tracking;
    @FindViewById(R.id.tv_product_search)
    private TextView tv_product_search;
    @FindViewById(R.id.tv_market_dynamics)
    private TextView tv_market_dynamics;
    @FindViewById(R.id.tv_contact_us)
    private TextView tv_contact_us;
    @FindViewById(R.id.tv_company_introduction)
    private TextView tv_company_introduction;
    @FindViewById(R.id.tv_system_message)
    private TextView tv_system_message;
    @FindViewById(R.id.tv_product_types)
    private TextView tv_product_types;
    @FindViewById(R.id.tv_industry_case)
    private TextView tv_industry_case;
    @FindViewById(R.id.tv_about_us)
    private TextView tv_about_us;
    @FindViewById(R.id.tv_unread_count)
    private TextView tv_unread_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        autoInjectAllField();
        initTitleBar(getActivityLabelName());
        // The root screen has nothing to go back to.
        tb_content.getLeftImageView().setVisibility(View.GONE);

        setOnCilicks(onClickListener, tv_order_tracking, tv_product_search, tv_market_dynamics,
                tv_contact_us, tv_company_introduction, tv_system_message, tv_product_types,
                tv_industry_case, tv_about_us);

        loadMainNews();
        loadUnreadCount();
        checkVersion();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WebViewURLManager urlManager = new WebViewURLManager(mActivity);
            WebViewActivityExtra extra = null;
            switch (v.getId()) {
                case R.id.tv_order_tracking:
                    extra = urlManager.orderTrackingProgress();
                    break;
                case R.id.tv_product_search:
                    extra = urlManager.productDetailSearch();
                    break;
                case R.id.tv_market_dynamics:
                    extra = urlManager.marketDynamics();
                    break;
                case R.id.tv_contact_us:
                    extra = urlManager.contactUS();
                    break;
                case R.id.tv_company_introduction:
                    extra = urlManager.companyIntroduction();
                    break;
                case R.id.tv_system_message:
                    extra = urlManager.systemMessageList();
                    break;
                case R.id.tv_product_types:
                    extra = urlManager.productTypesChoosing();
                    break;
                case R.id.tv_industry_case:
                    extra = urlManager.industryCase();
                    break;
                case R.id.tv_about_us:
                    extra = urlManager.aboutWe();
                    break;
                default:
                    return;
            }
            openWebView(extra);
        }
    };

    private void openWebView(WebViewActivityExtra extra) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(WebViewActivity.class)
                .putSerializableObject(extra).build();
        startActivity(intent);
    }

    /**
     * News slideshow. A tap opens that news page like a market dynamics page, with sharing.
     */
    private void loadMainNews() {
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_MAIN_RECOMMEND, null,
                new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        MainNewsResult newsResult = NSGsonUtility.resultToBean(result, MainNewsResult.class);
                        if (NSGsonUtility.getStatuCodeSuccess(newsResult) && newsResult.getList() != null) {
                            final List<MainNewsResult.MainNews> list = newsResult.getList();
                            vp_content.setAdapter(new UIMainSlidePagerAdapter(mActivity, list,
                                    new UIMainSlidePagerAdapter.UISlideshowViewPagerClickListener() {
                                        @Override
                                        public void onViewClick(View v, int position) {
                                            MainNewsResult.MainNews news = list.get(position);
                                            WebViewActivityExtra extra = new WebViewActivityExtra();
                                            extra.setTitle(news.getTitle());
                                            extra.setUrl(news.getUrl());
                                            extra.setType(3);
                                            extra.setPageType(3);
                                            extra.setLinktype(2);
                                            openWebView(extra);
                                        }
                                    }));
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Asks the server how many messages are not among the read ids, stores the count and shows it
     * on the badge (hidden at 0).
     */
    private void loadUnreadCount() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("readIDs", MessageIDManager.getInstance().getMessageID(mActivity));
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_UNREAD_MSG_COUNT, params,
                new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (!NSGsonUtility.getStatuCodeSuccess(result)) {
                            return;
                        }
                        try {
                            int count = new JSONObject(result).getInt("count");
                            MessageManager.getInstance().setUnreadCount(mActivity, count);
                            if (count > 0) {
                                tv_unread_count.setText(String.valueOf(count));
                                tv_unread_count.setVisibility(View.VISIBLE);
                            } else {
                                tv_unread_count.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Offers the update dialog when the server's version is newer than the installed one.
     */
    private void checkVersion() {
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_APP_VERSION, null,
                new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (!NSGsonUtility.getStatuCodeSuccess(result)) {
                            return;
                        }
                        try {
                            String versionName = new JSONObject(result).getString("versionName");
                            if (isNewerVersion(versionName, DeviceUtility.getVersionName(mActivity))) {
                                new UIVersionUpdateDialog(mActivity, versionName).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Compares dot-separated numbers part by part; a missing part counts as 0, so "1.1" is newer
     * than "1.0" and "1.0" is not newer than "1".
     */
    private boolean isNewerVersion(String serverVersion, String localVersion) {
        String[] server = serverVersion.split("\\.");
        String[] local = localVersion.split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? CommonUtility.StrToInt(server[i]) : 0;
            int l = i < local.length ? CommonUtility.StrToInt(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStart();
        // A message read in a web page marks the count changed.
        if (MessageManager.getInstance().isUnreadCountChanged()) {
            loadUnreadCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
    }
}
