/*
 * Drives the AndroidJS bridge as a page would. Each test opens WebViewActivity on a stub server
 * page, calls bridge methods by name through reflection with string arguments, idles the main
 * looper, and then checks the started intent, the javascript: callback loaded into the WebView, a
 * dialog, a toast or stored rows. The server starts once for the class. page and webView always
 * refer to the activity opened last.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.damon.activity.PreviewImageNewsActivity;
import com.veldatia.damon.activity.WebViewActivity;
import com.veldatia.damon.dao.ActivityStateDao;
import com.veldatia.damon.dao.DamonDownloadDao;
import com.veldatia.damon.dialog.UIAlertDialog;
import com.veldatia.damon.dialog.UIShareDialog;
import com.veldatia.damon.entity.ActivityStateEntity;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.extra.BaiduMapActivityExtra;
import com.veldatia.damon.extra.PdfExtra;
import com.veldatia.damon.extra.WebViewActivityExtra;
import com.veldatia.damon.manager.AppStartTimeManager;
import com.veldatia.damon.manager.BackManager;
import com.veldatia.damon.manager.MessageManager;
import com.veldatia.damon.map.BaiduMapActivity;
import com.veldatia.damon.verify.VerifyFileResult;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The page's calls on the AndroidJS bridge of WebViewActivity, and the id/state/history rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private WebViewActivity page;
    private WebView webView;

    /**
     * Every page and download below is fetched from this server.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /**
     * Read from the app's own string resource, so the test and the app use the same host.
     */
    private static String address() {
        return UIApplication.getInstance().getString(R.string.server_address);
    }

    /**
     * setup takes the activity to resumed; the controller is returned so a test can later pause,
     * stop or restart it.
     */
    private ActivityController<WebViewActivity> open() {
        WebViewActivityExtra extra = new WebViewActivityExtra();
        extra.setTitle("页面");
        extra.setUrl(address() + "pages/news1.html");
        Intent intent = new Intent(UIApplication.getInstance(), WebViewActivity.class).putExtra("WebViewActivityExtra", extra);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        page = controller.get();
        webView = page.findViewById(R.id.wv_content);
        return controller;
    }

    /** The page calls a bridge method; returns what the app loaded into the WebView last. */
    private String call(String name, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidJS");
        Class<?>[] types = new Class<?>[args.length];
        // Bridge methods take only strings; a wrong name or argument count makes getMethod throw
        // and fails the test.
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // Only annotated methods are reachable from page scripts, so reflection alone would not
        // prove the page can call it.
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        // getMethod finds public methods, but their declaring class need not be public, and invoke
        // would then be refused.
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        // Runs what the bridge posted to the main thread, so intents, dialogs and loaded URLs
        // exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Getter-style bridge methods answer by loading a javascript: URL.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private Intent next() {
        // Takes the next unread started intent, so successive calls see starts in order.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void navigationOpensPagesRefreshesOnBackAndShowsNoNetwork() throws Exception {
        ActivityController<WebViewActivity> first = open();
        // The trailing strings arrive as link type 2, page type 3 and log name in the next page's
        // extra.
        call("GoToPage", address() + "pages/news2.html", "新闻", "2", "3", "news");
        WebViewActivityExtra extra = (WebViewActivityExtra) next().getSerializableExtra("WebViewActivityExtra");
        assertEquals(address() + "pages/news2.html", extra.getUrl());
        assertEquals("新闻", extra.getTitle());
        assertEquals(2, extra.getLinktype());
        assertEquals(3, extra.getPageType());
        assertEquals("news", extra.getLogName());

        call("gotoWebSite", "http://example.com/a");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/a", browser.getDataString());

        ViewGroup content = page.findViewById(android.R.id.content);
        // Counted first, so the view the call adds is found at this index.
        int children = content.getChildCount();
        // a page calls the bridge on the WebView's own thread, not on the main one
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidJS");
        Method netTimeout = bridge.getClass().getMethod("netTimeout");
        netTimeout.setAccessible(true);
        // get waits for the call on the other thread and would rethrow its exception.
        FutureTask<Object> pageCall = new FutureTask<>(() -> netTimeout.invoke(bridge));
        new Thread(pageCall).start();
        pageCall.get();
        // The bridge must hand the view change to the main thread; only after this does the image
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = (ImageView) content.getChildAt(children);
        assertEquals(R.drawable.nowork, shadowOf(image.getDrawable()).getCreatedFromResId());

        WebView firstView = webView;
        // Sends the first page to the background, as when a second page opens over it.
        first.pause().stop();
        open();
        // "1" asks for a refresh of the page returned to; the caller records that and finishes.
        call("BackToPage", "1");
        assertEquals(BackManager.BackStrategy.BACKREFRESH.getType(), BackManager.getInstance().getBackStrategy(page));
        assertTrue(page.isFinishing());
        // The page returned to must reload once and then run updatePage.
        first.restart().resume();
        assertEquals(1, shadowOf(firstView).getReloadInvocations());
        assertEquals("javascript:updatePage()", shadowOf(firstView).getLastLoadedUrl());
    }

    @Test
    public void contactCallsOpenDialerMailAndVideo() throws Exception {
        open();
        call("UserContract", "4001234567");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        call("openEmail", "info@example.com");
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@example.com", mail.getDataString());
        String video = address() + "video/a.mp4";
        call("showVideo", video);
        Intent play = next();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(video, play.getDataString());

        // From here a start with no matching activity throws, and the bridge must answer with a
        // toast rather than crash.
        shadowOf(UIApplication.getInstance()).checkActivities(true);
        call("showVideo", video);
        assertEquals("无法播放此视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityStateIsStoredAndAnswered() throws Exception {
        open();
        call("setActivityState", "b7", "{\"seen\":1}");
        // b7 is the only id stored, so the list holds just that.
        assertEquals("javascript:getActivityResult('b7')", call("getActivityState"));
        // The detail returns as an escaped JavaScript string, then "1" for found.
        assertEquals("javascript:getActivityDetailResult(\"{\\\"seen\\\":1}\",\"1\")", call("getActivityDetailState", "b7"));
        // An unknown id gives an empty detail and "0".
        assertEquals("javascript:getActivityDetailResult(\"\",\"0\")", call("getActivityDetailState", "none"));
    }

    @Test
    public void messageReadStateIsStoredAndMarksUnreadCount() throws Exception {
        open();
        // Cleared first, so the assert proves this call set it.
        MessageManager.getInstance().setUnreadCountChanged(false);
        call("setMessageState", "3");
        assertTrue(MessageManager.getInstance().isUnreadCountChanged());
        assertEquals("javascript:getMessageReadResult('3')", call("getMessageReadList"));
    }

    @Test
    public void repeatedIdsAreStoredOnceAndStateIsReplacedByItem() throws Exception {
        open();
        call("setActivityState", "b8", "old");
        call("setActivityState", "b8", "new");
        assertEquals("javascript:getActivityResult('b8')", call("getActivityState"));
        assertEquals("javascript:getActivityDetailResult(\"new\",\"1\")", call("getActivityDetailState", "b8"));
        // Counted from the table, since the answer string alone could hide a duplicate row.
        int rows = 0;
        for (ActivityStateEntity entity : new ActivityStateDao(page).queryForall()) {
            rows += "b8".equals(entity.getItemID()) ? 1 : 0;
        }
        assertEquals(1, rows);

        call("setMessageState", "4");
        // Stays false only if marking an already read id changes nothing.
        MessageManager.getInstance().setUnreadCountChanged(false);
        call("setMessageState", "4");
        assertFalse(MessageManager.getInstance().isUnreadCountChanged());
        assertEquals("javascript:getMessageReadResult('4')", call("getMessageReadList"));
    }

    @Test
    public void productHistoryKeepsOneRowPerProductNewestFirst() throws Exception {
        open();
        // Both quote kinds test escaping into the JavaScript call and back.
        call("addProductHis", "h1", "a.png", "产品'一\"");
        call("addProductHis", "h2", "b.png", "产品二");
        // Adding h1 again moves it ahead of h2 instead of adding a row.
        call("addProductHis", "h1", "a.png", "产品'一\"");
        String url = call("getProductHisList");
        String prefix = "javascript:getProductHisResult(";
        assertTrue(url.startsWith(prefix) && url.endsWith(")"));
        // The argument is a JSON string literal holding a JSON array; the tokener removes the
        // outer quoting first.
        String arg = (String) new JSONTokener(url.substring(prefix.length(), url.length() - 1)).nextValue();
        JSONArray rows = new JSONArray(arg);
        assertEquals("h1", rows.getJSONObject(0).getString("productID"));
        assertEquals("产品'一\"", rows.getJSONObject(0).getString("productName"));
        assertEquals("h2", rows.getJSONObject(1).getString("productID"));
        for (int i = 2; i < rows.length(); i++) {
            assertFalse("h1".equals(rows.getJSONObject(i).getString("productID")));
        }
    }

    @Test
    public void appStartTimeIsTheFirstLaunchTime() throws Exception {
        open();
        String start = AppStartTimeManager.getInstance().getStartTime(page);
        assertTrue(start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Writes straight into the preferences the manager reads.
        page.getSharedPreferences("starttime", 0).edit().putString("key_time", "2000-01-01 08:00:00").commit();
        // A stored time must survive another set, making it the first launch time.
        AppStartTimeManager.getInstance().setStartTime(page);
        assertEquals("javascript:getAppStartTimeResult('2000-01-01 08:00:00')", call("getAppStartTime"));
    }

    @Test
    public void showMapOpensMapWithThatPoint() throws Exception {
        open();
        // Longitude comes first, then latitude.
        call("ShowMap", "121.47", "31.23");
        Intent map = next();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        BaiduMapActivityExtra point = (BaiduMapActivityExtra) map.getSerializableExtra("BaiduMapActivityExtra");
        assertEquals(31.23, point.getPointer_lat(), 1e-4);
        assertEquals(121.47, point.getPointer_lng(), 1e-4);
    }

    @Test
    public void showImgOpensPreviewWithImagesAndPdf() throws Exception {
        open();
        // Both lists stay comma-joined strings, passed on unparsed.
        call("ShowImg", "a.png,b.png", "c.pdf", "图纸");
        Intent preview = next();
        assertEquals(PreviewImageNewsActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("a.png,b.png", preview.getStringExtra("imageList"));
        PdfExtra pdf = (PdfExtra) preview.getSerializableExtra("PdfExtra");
        assertEquals("c.pdf", pdf.getPdfList());
        assertEquals("图纸", pdf.getTitle());
    }

    private static int rows(DamonDownloadDao dao, String path) {
        int n = 0;
        for (DownloadEntity entity : dao.queryForall()) {
            n += path.equals(entity.getWebpath()) ? 1 : 0;
        }
        return n;
    }

    private String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UIAlertDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void downloadPdfQueuesNewFileAndAsksBeforeRepeat() throws Exception {
        open();
        DamonDownloadDao dao = new DamonDownloadDao(page);
        // The nanoTime query makes the path unique, so no other row matches it.
        String path = address() + "pdf/sample.pdf?bridge=" + System.nanoTime();
        // A file not in the table is queued at once, with a toast and no question.
        call("downloadPDF", path, "bridge");
        assertEquals("该文件成功添加到下载队列", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> dao.isWebFileDownloaded(path));
        // The substring keeps the path from the address's last character on, as the request line
        // shows it.
        assertTrue(StubServer.requests().contains("GET " + path.substring(address().length() - 1)));

        // A finished copy exists, so the bridge asks first and adds no row until confirmed.
        call("downloadPDF", path, "bridge");
        assertEquals(VerifyFileResult.DOWNLOADED.getMessage(), alertText());
        assertEquals(1, rows(dao, path));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> rows(dao, path) == 2);

        // A row never finished makes the file count as downloading, which gets the other question.
        dao.create(path + "&busy", "busy.pdf", "busy");
        call("downloadPDF", path + "&busy", "busy");
        assertEquals(VerifyFileResult.DOWNLOADING.getMessage(), alertText());
    }

    @Test
    public void shareOpensDialogAndHandsVideoToShareSdk() throws Exception {
        open();
        // Cleared so the first ShareAction entry can only come from this share.
        ShadowLog.clear();
        String video = address() + "video/a.mp4";
        call("share", "视频", address() + "images/news1.png", video);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UIShareDialog && dialog.isShowing());
        // Picking the first target hands the video address and title on, which the ShareAction log
        // shows.
        shadowOf((GridView) dialog.findViewById(R.id.gv_content)).performItemClick(0);
        String sent = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(sent, sent.contains("WEIXIN UMVideo url=" + video + " title=视频"));
        // Picking a target also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
