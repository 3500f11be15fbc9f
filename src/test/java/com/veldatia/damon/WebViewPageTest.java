/*
 * Tests WebViewActivity opened with WebViewActivityExtra values from WebViewURLManager: loading
 * and the progress dialog, enter and leave log requests to the StubServer, link routing, the
 * offline image, the title bar right button per link type and title bar type, and the product
 * search category list and popup. Before each test ConfigService is run, and the test waits until
 * the product category floors and URL item 8 have arrived from the server. Helpers open the
 * activity through NSIntentBuilder and reach the title bar, WebView shadow, dialogs and popup that
 * each test checks.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatia.damon.activity.DownLoadManagerActivity;
import com.veldatia.damon.activity.SettingActivity;
import com.veldatia.damon.activity.WebViewActivity;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.config.ProductCategoryManager;
import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.config.URLManager;
import com.veldatia.damon.dialog.UIProgressDialog;
import com.veldatia.damon.dialog.UIShareDialog;
import com.veldatia.damon.extra.WebViewActivityExtra;
import com.veldatia.damon.manager.WebViewURLManager;
import com.veldatia.damon.service.ConfigService;
import com.veldatia.damon.view.UISpecialTitleBar;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The web page, its title bar actions and product search; title bar rule, floor navigation. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    private Application app;
    private WebViewURLManager pages;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void config() {
        app = UIApplication.getInstance();
        pages = new WebViewURLManager(app);
        // startCommand(0, 1) runs the service once with no flags and start id 1, sending the
        // config requests whose answers the wait below polls for.
        Robolectric.buildService(ConfigService.class).create().startCommand(0, 1);
        // Waits for three first-floor categories and a URL for item 8, since the tests below read
        // the category rows and page URLs when their activities are built.
        TestSupport.waitFor(() -> ProductCategoryManager.getInstance().getFloor1(app).size() == 3
                && URLManager.getInstance().getItemURLInfo(app, 8).getUrl() != null);
    }

    @Test
    public void pageLoadsWithTitleBarProgressAndEnterLeaveLogs() {
        WebViewActivityExtra market = pages.marketDynamics();
        ActivityController<WebViewActivity> controller = open(market);
        WebViewActivity activity = controller.get();
        ShadowWebView web = web(activity);
        assertEquals(market.getUrl(), web.getLastLoadedUrl());
        // The page must load with a must-revalidate cache-control header, so the WebView rechecks
        // cached content with the server.
        assertEquals("must-revalidate", web.getLastAdditionalHttpHeaders().get("cache-control"));
        assertEquals("市场动态", bar(activity).getTitleTextView().getText().toString());
        assertImage(R.drawable.ic_share, bar(activity).getRightImageView());

        // Progress below 100 shows a UIProgressDialog, and 100 hides it. A null view is passed, so
        // the client must not depend on that argument.
        web.getWebChromeClient().onProgressChanged(null, 40);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UIProgressDialog && progress.isShowing());
        web.getWebChromeClient().onProgressChanged(null, 100);
        assertFalse(progress.isShowing());

        // logID is a private field read by reflection; it stays 0 until the enter log answer has
        // arrived.
        TestSupport.waitFor(() -> logID(activity) != 0);
        // Keeps only EnterLog requests. The last one must carry pageType=3, and the id handed back
        // equals the number of EnterLog requests so far; for example, a third request yields id 3.
        List<String> enters = StubServer.requests();
        enters.removeIf(r -> !r.startsWith("POST /api/app/EnterLog"));
        assertTrue(enters.get(enters.size() - 1).contains("pageType=3"));
        int id = logID(activity);
        assertEquals(enters.size(), id);
        // Destroying the activity must post a LeaveLog with the same id. The word boundaries in
        // the regex keep id 3 from matching LogID=30.
        controller.pause().stop().destroy();
        TestSupport.waitFor(() -> StubServer.requests().stream()
                .anyMatch(r -> r.matches("POST /api/app/LeaveLog .*\\bLogID=" + id + "\\b.*")));
    }

    @Test
    public void linksStayOnOwnServerAndOtherSitesOpenOutside() {
        WebViewActivity activity = open(pages.marketDynamics()).get();
        WebView view = activity.findViewById(R.id.wv_content);
        String own = ServerAddressManager.getInstance().getServerAddress() + "pages/news2.html";
        // A link on the configured server address is loaded in the WebView. A link to another host
        // leaves the last loaded URL unchanged and goes to an ACTION_VIEW intent instead.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, own);
        assertEquals(own, web(activity).getLastLoadedUrl());
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "http://example.org/");
        assertEquals(own, web(activity).getLastLoadedUrl());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://example.org/", outside.getDataString());
    }

    @Test
    public void offlinePageShowsNoNetworkImageInsteadOfLoading() {
        // Reports the active network as disconnected Wi-Fi, so the page must skip loading and add
        // the no-network image as the last child of the content root.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        WebViewActivity activity = open(pages.companyIntroduction()).get();
        assertNull(web(activity).getLastLoadedUrl());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertImage(R.drawable.nowork, (ImageView) content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void rightButtonDoesItsJobPerLinktype() {
        WebViewActivityExtra market = pages.marketDynamics();
        GridView grid = shareGrid(open(market).get());
        assertRows(grid, R.id.tv_name, "微信", "朋友圈", "QQ", "QQ空间");
        grid.performItemClick(null, 0, 0);
        // The share request is observed through the last ShareAction log line. The first grid item
        // shares the page URL with ?FromShare=1 appended, the page title and the share thumbnail
        // drawable, and a toast reports success.
        assertTrue(lastShare().contains("WEIXIN UMWeb url=" + market.getUrl() + "?FromShare=1 title=示例公司市场动态 "));
        assertTrue(lastShare().endsWith("thumb=drawable:" + R.drawable.ic_share_umimage));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        // With a query already in the URL, FromShare=1 must be joined with & instead, giving for
        // example ...?id=3&FromShare=1 for grid item 3.
        market.setUrl(market.getUrl() + "?id=3");
        shareGrid(open(market).get()).performItemClick(null, 3, 3);
        assertTrue(lastShare().contains("QZONE UMWeb url=" + market.getUrl() + "&FromShare=1 "));

        // The other link types: the industry case page opens the feedback page, the feedback page
        // finishes itself, the message list opens the warm prompt page sliding in from the bottom,
        // and the product type choice opens the download manager.
        Intent feedback = tapRight(open(pages.industryCase()).get());
        assertEquals(pages.suggestionFeedback().getUrl(), extra(feedback).getUrl());
        WebViewActivity close = open(pages.suggestionFeedback()).get();
        tapRight(close);
        assertTrue(close.isFinishing());
        WebViewActivity messages = open(pages.systemMessageList()).get();
        assertEquals(pages.warmPrompt().getUrl(), extra(tapRight(messages)).getUrl());
        assertEquals(R.anim.activity_bottom_in, shadowOf(messages).getPendingTransitionEnterAnimationResourceId());
        assertEquals(DownLoadManagerActivity.class.getName(),
                tapRight(open(pages.productTypesChoosing()).get()).getComponent().getClassName());
    }

    @Test
    public void titleBarTypeTwelveWinsOverLinktypeAndUnknownLinktypeIsPlain() {
        // aboutWe has title bar type 12, which must give a settings button that opens
        // SettingActivity even with link type 5, and start no service.
        WebViewActivityExtra about = pages.aboutWe();
        about.setLinktype(5);
        WebViewActivity settings = open(about).get();
        assertImage(R.drawable.ic_setting, bar(settings).getRightImageView());
        assertEquals(View.INVISIBLE, bar(settings).getRightExtraImageView().getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(SettingActivity.class.getName(), tapRight(settings).getComponent().getClassName());

        // With title bar type 1 and link type 0 the right button is hidden, and tapping it neither
        // starts an activity nor finishes the page.
        about.setType(1);
        about.setLinktype(0);
        WebViewActivity plain = open(about).get();
        assertEquals(View.INVISIBLE, bar(plain).getRightImageView().getVisibility());
        assertNull(tapRight(plain));
        assertFalse(plain.isFinishing());
    }

    @Test
    public void productSearchPageCategoryDialogAndPopup() {
        WebViewActivity activity = open(pages.productDetailSearch()).get();
        // Opening the product search page starts ConfigService again.
        assertEquals(ConfigService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        View dialog = activity.findViewById(R.id.ll_dialog);
        ListView list = activity.findViewById(R.id.lv_content);
        ImageView menu = bar(activity).getRightImageView();
        // The menu button toggles the category panel: the first click shows it and the second
        // hides it.
        menu.performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        menu.performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        menu.performClick();
        // Three clicks descend from the first floor to a leaf. Picking a leaf hides the panel and
        // passes its product id to the page's ChangeProductID script.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 2, 0);
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals("javascript:ChangeProductID('102')", web(activity).getLastLoadedUrl());

        menu.performClick();
        // Each popup item closes the popup and the category panel, then either runs its script in
        // the page or starts the download manager.
        assertFalse(tapPopup(activity, R.id.tv_product_desc).isShowing());
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals("javascript:GoToDescription()", web(activity).getLastLoadedUrl());
        tapPopup(activity, R.id.tv_history_search);
        assertEquals("javascript:GoToHistoryList('')", web(activity).getLastLoadedUrl());
        tapPopup(activity, R.id.tv_download_manager);
        assertEquals(DownLoadManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floorNavigationGoesBackAndForthWithBackRow() {
        // Tapping a category with children replaces the rows with those children behind a back row
        // at index 0, and tapping the back row goes up one level. For example, row 2 on the top
        // floor shows two children plus the back row, three rows in all. Floor changes never
        // reload the page, so the last loaded URL is still the search page.
        WebViewActivityExtra search = pages.productDetailSearch();
        WebViewActivity activity = open(search).get();
        ListView list = activity.findViewById(R.id.lv_content);
        assertRows(list, R.id.tv_content, "无动力辊筒", "动力辊筒", "电动辊筒");
        list.performItemClick(null, 2, 0);
        assertRows(list, R.id.tv_content, "返回", "24V电动辊筒", "辊筒配件");
        list.performItemClick(null, 2, 0);
        assertRows(list, R.id.tv_content, "返回", "多楔带", "轴承座", "辊筒支架");
        list.performItemClick(null, 0, 0);
        assertRows(list, R.id.tv_content, "返回", "24V电动辊筒", "辊筒配件");
        list.performItemClick(null, 0, 0);
        assertRows(list, R.id.tv_content, "无动力辊筒", "动力辊筒", "电动辊筒");
        list.performItemClick(null, 1, 0);
        assertRows(list, R.id.tv_content, "返回", "链轮辊筒");
        assertEquals(search.getUrl(), web(activity).getLastLoadedUrl());
    }

    /**
     * Packs the extra with NSIntentBuilder under the key WebViewActivityExtra, the same key
     * extra() reads back, and runs the activity through setup().
     */
    private ActivityController<WebViewActivity> open(WebViewActivityExtra extra) {
        Intent intent = new NSIntentBuilder(app).setIntentActivity(WebViewActivity.class)
                .putSerializableObject(extra).build();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static UISpecialTitleBar bar(WebViewActivity activity) {
        return activity.findViewById(R.id.stb_content);
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_content));
    }

    /**
     * Returns the next started activity intent, or null when the tap starts nothing, which the
     * plain page case relies on.
     */
    private static Intent tapRight(WebViewActivity activity) {
        bar(activity).getRightImageView().performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The share button opens a dialog, and the grid of share targets is taken from the latest
     * dialog.
     */
    private static GridView shareGrid(WebViewActivity activity) {
        tapRight(activity);
        return ShadowDialog.getLatestDialog().findViewById(R.id.gv_content);
    }

    /**
     * The extra button opens a popup window, reached through the application shadow. The popup is
     * returned so callers can check that it closed.
     */
    private PopupWindow tapPopup(WebViewActivity activity, int item) {
        bar(activity).getRightExtraImageView().performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        return popup;
    }

    private static WebViewActivityExtra extra(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return (WebViewActivityExtra) intent.getSerializableExtra("WebViewActivityExtra");
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Compares the resource id that Robolectric records when a drawable is created from a
     * resource, so the image is identified without comparing pixels.
     */
    private static void assertImage(int resId, ImageView view) {
        assertEquals(resId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds each row straight from the adapter, so no layout pass is needed. The exact count
     * check catches extra or missing rows.
     */
    private static void assertRows(AbsListView list, int id, String... rows) {
        ListAdapter adapter = list.getAdapter();
        assertEquals(rows.length, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(rows[i], ((TextView) row.findViewById(id)).getText().toString());
        }
    }

    private static int logID(WebViewActivity activity) {
        return ReflectionHelpers.getField(activity, "logID");
    }
}
