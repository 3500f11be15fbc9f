/*
 * Drives three screens under Robolectric: the settings screen (cache size, version label, cache
 * clearing and server picker), the product detail search screen (title, page-start log and popup
 * link to the download manager) with the contact screen's heading, and the map screen (centre,
 * single marker and back button). Each test builds its activity fresh with setup(). State carries
 * over between tests only through singletons such as the application instance and
 * ServerAddressManager, which the settings test resets in a finally block.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.veldatia.damon.activity.ContactUSActivity;
import com.veldatia.damon.activity.DownLoadManagerActivity;
import com.veldatia.damon.activity.ProductDetailSearchActivity;
import com.veldatia.damon.activity.SettingActivity;
import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.extra.BaiduMapActivityExtra;
import com.veldatia.damon.map.BaiduMapActivity;
import com.veldatia.damon.utils.NSFileUtility;
import com.veldatia.damon.utils.NSStringUtility;
import com.veldatia.damon.view.UISpecialTitleBar;
import com.veldatia.damon.view.UITitleBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings, native product search, contact us and the map screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void settingsShowCacheAndVersionClearCacheAndSwitchServer() throws Exception {
        Application app = UIApplication.getInstance();
        File webCache = new File(NSFileUtility.getWebViewCacheDir(app));
        // Two files of 3000 and 2000 bytes go into the WebView cache directory and the app cache
        // directory. The settings screen must show their sum, 5000 bytes, formatted by
        // NSStringUtility.formatFileSize, so both files must exist before the activity is built.
        write(new File(webCache, "page.bin"), 3000);
        write(new File(app.getCacheDir(), "img.bin"), 2000);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = setting.findViewById(R.id.tv_cache);
        assertEquals(NSStringUtility.formatFileSize(5000), cache.getText().toString());
        assertEquals("版本号：1.0", ((TextView) setting.findViewById(R.id.tv_version_name)).getText().toString());

        // Clicking the clear row must empty both directories and reset the label to the formatted
        // zero size, which the test fixes as the literal 0.00M, and a toast must confirm it.
        setting.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals(0, webCache.list().length);
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("0.00M", cache.getText().toString());
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.iv_logo).performClick();
        // The logo click is expected to open an alert dialog whose items are exactly the
        // test_server string array, in order.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String[] servers = app.getResources().getStringArray(R.array.test_server);
        assertArrayEquals(servers, shadowOf(dialog).getItems());
        try {
            // Picking the second entry must store it as the server address and close the dialog.
            // Reopening the dialog must show index 1 as the checked item, so the choice is read
            // back from the stored address.
            shadowOf(dialog).clickOnItem(1);
            assertEquals(servers[1], ServerAddressManager.getInstance().getServerAddress());
            assertFalse(dialog.isShowing());
            setting.findViewById(R.id.iv_logo).performClick();
            assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        } finally {
            // ServerAddressManager is a singleton, so the address is reset even when an assertion
            // fails; otherwise later tests would run against the picked server.
            ServerAddressManager.getInstance().setHttpAddress("");
        }
    }

    @Test
    public void productSearchPopupOpensDownloadManagerAndContactUsOpens() {
        // Clears earlier log lines so the page-start check below only sees entries written by this
        // activity.
        ShadowLog.clear();
        ProductDetailSearchActivity search = Robolectric.buildActivity(ProductDetailSearchActivity.class).setup().get();
        UISpecialTitleBar bar = search.findViewById(R.id.stb_content);
        assertEquals("产品详情查询", bar.getTitleTextView().getText().toString());
        // The screen's statistics call is observed through the log under the StatService tag,
        // matched exactly on the page-start message with the screen title.
        assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.equals("onPageStart 产品详情查询")));

        bar.getRightExtraImageView().performClick();
        // The popup is reached through the application shadow because it is not part of the
        // activity's view tree.
        PopupWindow popup = shadowOf(UIApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_download_manager).performClick();
        assertEquals(DownLoadManagerActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ContactUSActivity contact = Robolectric.buildActivity(ContactUSActivity.class).setup().get();
        // The first child of the content root is the inflated page, and its first child is
        // expected to be the heading text.
        ViewGroup page = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("联系我们", ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void mapShowsThePointAndBackFinishes() {
        // The extra is passed under the key BaiduMapActivityExtra; the same coordinates must come
        // back both as the map centre and as the only marker.
        Intent intent = new Intent(UIApplication.getInstance(), BaiduMapActivity.class)
                .putExtra("BaiduMapActivityExtra", new BaiduMapActivityExtra(31.23, 121.47));
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        MapView view = map.findViewById(R.id.mv_content);
        assertPoint(view.getCenter());
        assertEquals(1, view.getMarkers().size());
        assertPoint(view.getMarkers().get(0));

        ((UITitleBar) map.findViewById(R.id.tb_content)).getLeftImageView().performClick();
        // The title bar's left button must finish the activity.
        assertTrue(map.isFinishing());
    }

    /**
     * Compares with a 1e-9 tolerance, so the coordinates survive floating-point handling while any
     * real shift still fails.
     */
    private static void assertPoint(LatLng point) {
        assertEquals(31.23, point.latitude, 1e-9);
        assertEquals(121.47, point.longitude, 1e-9);
    }

    /**
     * Writes size zero bytes, creating missing parent directories first, because the WebView cache
     * directory need not exist in a fresh run.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
