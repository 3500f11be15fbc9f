/*
 * Robolectric tests of the config sync, the home screen and the version update, all run against a
 * stub HTTP server that is started once per class and records each request line. syncConfig runs
 * ConfigService until it stops itself, and the tests then read the stored answers back through
 * URLManager, WebViewURLManager and ProductCategoryManager. The cache tests feed raw answer
 * strings to those managers to show what a good, empty, failed or unparsable answer leaves behind.
 * The home tests build MainActivity and wait for its asynchronous loads. Each entry click is
 * checked through opened, which takes the next started intent.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veldatia.damon.activity.MainActivity;
import com.veldatia.damon.activity.WebViewActivity;
import com.veldatia.damon.bean.DownloadApk;
import com.veldatia.damon.config.AppVersionManager;
import com.veldatia.damon.config.MessageIDManager;
import com.veldatia.damon.config.ProductCategoryManager;
import com.veldatia.damon.config.URLManager;
import com.veldatia.damon.dialog.UIVersionUpdateDialog;
import com.veldatia.damon.extra.WebViewActivityExtra;
import com.veldatia.damon.http.HttpAddress;
import com.veldatia.damon.manager.MessageManager;
import com.veldatia.damon.manager.WebViewURLManager;
import com.veldatia.damon.response.CatalogListResult;
import com.veldatia.damon.response.GetUrlInfoResult;
import com.veldatia.damon.service.ConfigService;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import stub.server.StubServer;

/** Config sync, the home screen, the version update and the cache rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndHomeTest {

    /**
     * Context handed to every manager call; the managers keep their caches per application, so a
     * value stored by one test or call is read back by the next.
     */
    private final Application app = UIApplication.getInstance();

    @BeforeClass
    public static void server() {
        // Shared by all tests here; StubServer.requests() lets assertions check which paths and
        // queries were actually requested.
        TestSupport.startServer();
    }

    private void syncConfig() {
        // startCommand(0, 1) passes no flags and start id 1, which runs the sync once.
        ServiceController<ConfigService> service = Robolectric.buildService(ConfigService.class).create().startCommand(0, 1);
        // The service signals the end of its sync by stopping itself, so waitFor polls the
        // shadow's stopped-by-self flag before any cache is read.
        TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void configServiceCachesPagesAndCatalogThenStops() {
        syncConfig();
        assertTrue(StubServer.requests().contains("GET /api/app/GetURLInfo"));
        WebViewActivityExtra contact = new WebViewURLManager(app).contactUS();
        assertEquals("联系我们", contact.getTitle());
        assertEquals(HttpAddress.URL_HEAD + "pages/contact_us.html", contact.getUrl());
        // Type and page type both 4 for the contact page, as taken from the stored URL info; the
        // search page below differs, with page type 2 and link type 5.
        assertEquals(4, contact.getType());
        assertEquals(4, contact.getPageType());
        WebViewActivityExtra search = new WebViewURLManager(app).productDetailSearch();
        assertEquals(2, search.getPageType());
        assertEquals(5, search.getLinktype());
        List<CatalogListResult.Floor1> floor1 = ProductCategoryManager.getInstance().getFloor1(app);
        assertEquals(3, floor1.size());
        assertEquals("电动辊筒", floor1.get(2).getName());
        // Path into the catalog tree: third top category, its second sub-category, then that one's
        // third product.
        CatalogListResult.Floor1.Floor2.Floor3 product = floor1.get(2).getCataList().get(1).getProductList().get(2);
        assertEquals("辊筒支架", product.getProductName());
        assertEquals(305, product.getProductID());
    }

    @Test
    public void failedOrUnknownAnswersGiveDefaultsAndEmptyKeepsCache() {
        URLManager urls = URLManager.getInstance();
        // statuCode 1 marks a successful answer, so its list is stored; the empty string that
        // follows must leave that list in place.
        urls.setURLList(app, "{\"statuCode\":1,\"list\":[{\"title\":\"联系我们\",\"type\":4}]}");
        urls.setURLList(app, "");
        assertEquals("联系我们", new WebViewURLManager(app).contactUS().getTitle());
        // A type with no entry still yields a URLInfo object, with a null title and type 0, rather
        // than null.
        GetUrlInfoResult.URLInfo unknown = urls.getItemURLInfo(app, 13);
        assertNull(unknown.getTitle());
        assertEquals(0, unknown.getType());
        // A statuCode of -1 and text that is not JSON both replace the stored list with defaults,
        // so the contact title becomes null.
        for (String failed : new String[] {"{\"statuCode\":-1,\"list\":[{\"title\":\"x\",\"type\":4}]}", "bad text"}) {
            urls.setURLList(app, failed);
            assertNull(new WebViewURLManager(app).contactUS().getTitle());
        }

        ProductCategoryManager catalog = ProductCategoryManager.getInstance();
        // The catalog follows the same rule: empty input keeps "a", while a failed or unparsable
        // answer leaves an empty floor list, not null.
        catalog.setProductCategory(app, "{\"statuCode\":1,\"list\":[{\"name\":\"a\"}]}");
        catalog.setProductCategory(app, "");
        assertEquals("a", catalog.getFloor1(app).get(0).getName());
        for (String failed : new String[] {"{\"statuCode\":-1,\"list\":[{\"name\":\"a\"}]}", "bad text"}) {
            catalog.setProductCategory(app, failed);
            assertTrue(catalog.getFloor1(app).isEmpty());
        }
    }

    @Test
    public void homeShowsNewsEntriesAndUnreadCount() {
        syncConfig();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_content);
        TextView badge = main.findViewById(R.id.tv_unread_count);
        // Pager pages and the unread badge load asynchronously; with more than one pager child and
        // a visible badge, both have arrived.
        TestSupport.waitFor(() -> pager.getChildCount() > 1 && badge.getVisibility() == View.VISIBLE);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("5", badge.getText().toString());

        // Clicking a page of the news pager must open its article in WebViewActivity.
        pager.getChildAt(1).performClick();
        WebViewActivityExtra news = opened(main);
        assertEquals("新一代24V电动辊筒正式发布", news.getTitle());
        assertEquals(HttpAddress.URL_HEAD + "pages/news2.html", news.getUrl());

        // Each pair is a home entry's view id and the URL type its page must carry; the expected
        // title and URL come from URLManager, so the check ties the screen to the cache rather
        // than to fixed strings.
        int[][] entries = {{R.id.tv_order_tracking, 1}, {R.id.tv_product_search, 2}, {R.id.tv_market_dynamics, 3},
                {R.id.tv_contact_us, 4}, {R.id.tv_company_introduction, 5}, {R.id.tv_system_message, 6},
                {R.id.tv_product_types, 9}, {R.id.tv_industry_case, 11}, {R.id.tv_about_us, 12}};
        for (int[] entry : entries) {
            main.findViewById(entry[0]).performClick();
            WebViewActivityExtra extra = opened(main);
            GetUrlInfoResult.URLInfo page = URLManager.getInstance().getItemURLInfo(app, entry[1]);
            assertEquals(entry[1], extra.getType());
            assertEquals(page.getTitle(), extra.getTitle());
            assertEquals(page.getUrl(), extra.getUrl());
        }

        // Marking message ID 3 as read and flagging the count as changed makes the next resume
        // re-query; the request carries readIDs=3 and the badge drops from 5 to 4.
        MessageIDManager.getInstance().setMessageID(app, "3");
        MessageManager.getInstance().setUnreadCountChanged(true);
        controller.pause().resume();
        TestSupport.waitFor(() -> "4".equals(badge.getText().toString()));
        assertTrue(StubServer.requests().contains("GET /api/app/GetUnreadMsgCount?readIDs=3"));
    }

    /**
     * Pops the next started intent, checks that it targets WebViewActivity and returns its extra;
     * since each call consumes one intent, a click with no start fails here.
     */
    private static WebViewActivityExtra opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return (WebViewActivityExtra) intent.getSerializableExtra("WebViewActivityExtra");
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsThenInstalls() throws Exception {
        // Setting up MainActivity runs the version check; with the default installed version an
        // update dialog must appear.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UIVersionUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping update must close the dialog and queue exactly one DownloadManager request for
        // the APK address.
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The record stored for version 1.1 holds the download id used to find the request and the
        // local path of the APK.
        DownloadApk apk = AppVersionManager.getInstance().getDownloadApk(app, "1.1");
        DownloadManager.Request request = downloads.getRequest(apk.getDownloadId());
        assertEquals(Uri.parse(HttpAddress.URL_APK_DOWNLOAD), shadowOf(request).getUri());

        // Creating the file at that local path makes checkApk find an APK already present, so it
        // starts the installer; the request count stays at 1.
        File file = new File(apk.getLocalPath());
        file.getParentFile().mkdirs();
        file.createNewFile();
        UIApplication.getInstance().checkApk("1.1");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // Makes the installed version equal the 1.1 offered, so the check has nothing to update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        Robolectric.buildActivity(MainActivity.class).setup();
        // No dialog means no event to wait on, so the NSLog line that mentions versionName marks
        // the check as done before asserting that no dialog exists.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("NSLog").stream().anyMatch(l -> l.msg.contains("versionName")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
