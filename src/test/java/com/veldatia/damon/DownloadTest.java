/*
 * Tests of DamonDownloadManager, which stores one DamonDownloadDao row per download keyed by local
 * path, and of the DownLoadManagerActivity screen that lists those rows, plus the size and speed
 * labels from NSStringUtility. setUp empties the table before each test. finished polls a row
 * until its finish flag is set. runStart steps the main looper one task at a time, so a test can
 * act right after the row is stored and before any progress callback runs. joinTransfers waits for
 * transfer threads that a pause has stopped, so no late write mixes into the next step.
 */
package com.veldatia.damon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.damon.activity.DownLoadManagerActivity;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.dao.DamonDownloadDao;
import com.veldatia.damon.download.DamonDownloadManager;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.utils.NSStringUtility;
import com.veldatia.damon.verify.VerifyFileResult;
import com.veldatia.damon.verify.VerifyManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/** The download engine (start, repeat, pause, resume) and the download manager screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Singleton shared by every test; only the table is reset in setUp, not the files already in
     * the download directory.
     */
    private final DamonDownloadManager manager = DamonDownloadManager.getInstance();
    private DamonDownloadDao dao;
    private String server;
    private String dir;

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        dao = new DamonDownloadDao(UIApplication.getInstance());
        server = ServerAddressManager.getInstance().getServerAddress();
        dir = ServerAddressManager.getInstance().getDownloadDirectory();
        // Rows are removed one by one through deleteByLocalPath, leaving the table empty for each
        // test.
        for (DownloadEntity row : dao.queryForall()) {
            dao.deleteByLocalPath(row.getLocalpath());
        }
    }

    @Test
    public void downloadsNumbersRepeatsPausesAndResumesWithRange() throws Exception {
        String url = server + "pdf/sample.pdf";
        byte[] sample = data("sample.pdf");
        // Before any start the URL has no row, which verifyDownloadFile reports as UNDOWNLOAD.
        assertEquals(VerifyFileResult.UNDOWNLOAD, VerifyManager.getInstance().verifyDownloadFile(url));
        // Name "guide" for this URL must yield dir + "guide.pdf".
        manager.startDownload(url, "guide");
        DownloadEntity row = finished(dir + "guide.pdf");
        assertArrayEquals(sample, Files.readAllBytes(Paths.get(dir, "guide.pdf")));
        // A finished row holds the file length as both its total and its current size.
        assertEquals(sample.length, row.getTotalSize());
        assertEquals(sample.length, row.getCurrentSize());
        assertNotNull(row.getLastDownLoadTime());
        assertEquals(VerifyFileResult.DOWNLOADED, VerifyManager.getInstance().verifyDownloadFile(url));

        // the same URL again gets a number; another URL counts only its own downloads
        manager.startDownload(url, "guide");
        finished(dir + "guide(1).pdf");
        manager.startDownload(url, "guide");
        finished(dir + "guide(2).pdf");
        // with a middle copy deleted, the next number still follows the highest one
        dao.deleteByLocalPath(dir + "guide(1).pdf");
        manager.startDownload(url, "guide");
        // With (1) deleted and (2) still listed, the new copy takes (3) rather than reusing (1).
        finished(dir + "guide(3).pdf");
        // A different URL, here only a different query, starts its own count, so the first copy
        // carries no number.
        manager.startDownload(url + "?x=1", "other");
        finished(dir + "other.pdf");

        // pause right after the row is stored: no progress nor finish arrives afterwards
        String paused = url + "?p=1";
        String pausedPath = dir + "paused.pdf";
        manager.startDownload(paused, "paused");
        // Returns as soon as the row exists, before progress callbacks have run.
        runStart(pausedPath);
        manager.suspendDownload(pausedPath);
        // Joining the stopped thread and then idling the main looper runs any callback already
        // posted, so the asserts see the row's final state.
        joinTransfers();
        shadowOf(getMainLooper()).idle();
        row = dao.getDownloadEntityByLocalPath(pausedPath);
        assertTrue(row.getDownloadPause());
        assertFalse(row.getDownloadFinish());
        assertEquals(0, row.getCurrentSize());
        // A paused, unfinished row counts as DOWNLOADING, not UNDOWNLOAD.
        assertEquals(VerifyFileResult.DOWNLOADING, VerifyManager.getInstance().verifyDownloadFile(paused));

        // the stopped transfer may have written any part: resume from the first half of the file
        Files.write(Paths.get(pausedPath), Arrays.copyOf(sample, sample.length / 2));
        manager.continueDownload(paused, pausedPath, "paused");
        finished(pausedPath);
        assertArrayEquals(sample, Files.readAllBytes(Paths.get(pausedPath)));
        // The resume must ask only for the missing part: with sample.length / 2 bytes on disk, the
        // Range header starts at that same offset.
        assertTrue(StubServer.requests().contains("GET /pdf/sample.pdf?p=1 Range: bytes=" + sample.length / 2 + "-"));

        // a failed transfer leaves its row paused, so it can be resumed
        manager.startDownload(server + "pdf/none.pdf", "missing");
        TestSupport.waitFor(() -> {
            DownloadEntity missing = dao.getDownloadEntityByLocalPath(dir + "missing.pdf");
            return missing != null && missing.getDownloadPause();
        });
    }

    @Test
    public void managerScreenListsPausesResumesOpensAndSwipeDeletes() throws Exception {
        // The screen is opened through the app's intent builder, as it is opened inside the app.
        Intent intent = new NSIntentBuilder(UIApplication.getInstance())
                .setIntentActivity(DownLoadManagerActivity.class).build();
        ActivityController<DownLoadManagerActivity> controller =
                Robolectric.buildActivity(DownLoadManagerActivity.class, intent).setup();
        DownLoadManagerActivity activity = controller.get();
        View noData = activity.findViewById(R.id.ll_nodata);
        View downloadingLabel = activity.findViewById(R.id.tv_downloading);
        View downloadedLabel = activity.findViewById(R.id.tv_downloaded);
        ListView downloading = activity.findViewById(R.id.lv_content);
        ListView downloaded = activity.findViewById(R.id.lv_download_finish);
        // With an empty table only the no-data view shows; both section labels stay hidden.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, downloadingLabel.getVisibility());
        assertEquals(View.GONE, downloadedLabel.getVisibility());

        String path = dir + "book.pdf";
        manager.startDownload(server + "pdf/sample.pdf", "book");
        // Stopping right after the row is stored freezes the labels at zero size and zero speed.
        runStart(path);
        View row = downloading.getAdapter().getView(0, null, downloading); // the list is laid out on idle
        assertEquals("book", text(row, R.id.tv_name));
        assertEquals("0.00K/0.00K", text(row, R.id.tv_progress));
        assertEquals("0.00K/s", text(row, R.id.tv_internet_speed));
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, downloadingLabel.getVisibility());

        row.findViewById(R.id.ll_pause).performClick();
        // Idling lays the list out again, so the paused row is read from the list's children, not
        // from getView.
        shadowOf(getMainLooper()).idle();
        row = downloading.getChildAt(0);
        assertEquals("暂停", text(row, R.id.tv_internet_speed));
        // The stopped thread must end before the file is deleted, or it could recreate the file.
        joinTransfers();
        new File(path).delete(); // whatever the stopped transfer wrote; resume from none of it
        // A second tap on the same control resumes the paused row.
        row.findViewById(R.id.ll_pause).performClick();
        finished(path);
        // Once finished, the row moves from the downloading list to the downloaded one, and the
        // section labels swap.
        assertEquals(0, downloading.getCount());
        assertEquals(View.GONE, downloadingLabel.getVisibility());
        assertEquals(View.VISIBLE, downloadedLabel.getVisibility());
        row = downloaded.getChildAt(0);
        assertEquals("book", text(row, R.id.tv_name));
        // formatFileSize shows kilobytes to two places (512 bytes gives 0.50K, as tested below).
        assertEquals("0.59K", text(row, R.id.tv_size));

        // Tapping a finished row opens its local file with ACTION_VIEW and the PDF MIME type.
        downloaded.performItemClick(row, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(path, view.getData().getPath());

        // swipe the row left, then tap the delete item that it shows
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 pixels in from the right edge and drags 200 pixels left; the later tap at the
        // start point hits the delete item the swipe revealed.
        float x = downloaded.getWidth() - 10;
        touch(downloaded, MotionEvent.ACTION_DOWN, x, y);
        touch(downloaded, MotionEvent.ACTION_MOVE, x - 100, y);
        touch(downloaded, MotionEvent.ACTION_UP, x - 200, y);
        touch(downloaded, MotionEvent.ACTION_DOWN, x, y);
        touch(downloaded, MotionEvent.ACTION_UP, x, y);
        shadowOf(getMainLooper()).idle();
        // Deleting removes both the table row and the file, and brings back the no-data view.
        assertNull(dao.getDownloadEntityByLocalPath(path));
        assertFalse(new File(path).exists());
        assertEquals(View.VISIBLE, noData.getVisibility());

        // a closed screen no longer hears of downloads
        controller.pause().stop().destroy();
        manager.startDownload(server + "pdf/sample.pdf", "after");
        finished(dir + "after.pdf");
        // Zero in both adapters shows that the "after" download reached neither list.
        assertEquals(0, downloading.getAdapter().getCount() + downloaded.getAdapter().getCount());
    }

    @Test
    public void sizeAndSpeedLabels() {
        // Sizes are divided by 1024 per unit and shown to two places: 512 gives 0.50K, 1048576
        // gives 1.00M.
        assertEquals("0.50K", NSStringUtility.formatFileSize(512));
        assertEquals("1.00M", NSStringUtility.formatFileSize(1024 * 1024));
        DownloadEntity entity = new DownloadEntity();
        // Speed is the size gained divided by the seconds between the last and current times:
        // 1512000 - 1000000 = 512000 bytes over 2 s is 256000 B/s, and 256000 / 1024 gives
        // 250.00K/s.
        entity.setLastCurrentSize(1000000);
        entity.setCurrentSize(1512000);
        entity.setCurrentDownLoadTime("2017-03-01 09:30:02");
        // With no last time set, or with the last time equal to the current one, the result is
        // 0.00K/s.
        assertEquals("0.00K/s", NSStringUtility.formatSpeed(entity));
        entity.setLastDownLoadTime("2017-03-01 09:30:02");
        assertEquals("0.00K/s", NSStringUtility.formatSpeed(entity));
        entity.setLastDownLoadTime("2017-03-01 09:30:00");
        assertEquals("250.00K/s", NSStringUtility.formatSpeed(entity));
    }

    private DownloadEntity finished(String path) {
        // The row must both exist and carry the finish flag; it is read again afterwards to return
        // its final state.
        TestSupport.waitFor(() -> {
            DownloadEntity row = dao.getDownloadEntityByLocalPath(path);
            return row != null && row.getDownloadFinish();
        });
        return dao.getDownloadEntityByLocalPath(path);
    }

    /** Runs main-thread tasks one at a time until the transfer's first callback (onStart) has stored the row. */
    private void runStart(String path) throws InterruptedException {
        // The 15 s deadline turns a transfer that never starts into a failed assert rather than a
        // hang.
        long end = System.currentTimeMillis() + 15000;
        while (dao.getDownloadEntityByLocalPath(path) == null) {
            assertTrue(System.currentTimeMillis() < end);
            // An idle looper means the transfer thread has not posted yet, so the loop sleeps
            // briefly; otherwise it runs exactly one task, stopping right after the task that
            // stored the row.
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(1);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
    }

    /** Waits for stopped transfer threads to end. */
    private static void joinTransfers() throws InterruptedException {
        // Transfer threads are found by an afinal.FinalHttp frame in their stacks; each is joined
        // for up to 15 s.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(t.getValue()).contains("afinal.FinalHttp")) {
                t.getKey().join(15000);
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times and meta state are 0; recycle returns the event to the pool once
        // dispatch has returned.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static byte[] data(String name) throws Exception {
        // Reads the sample from the stub server's data folder, relative to the working directory,
        // as the bytes each finished download must match.
        return Files.readAllBytes(Paths.get("stubs/server/data/pdf", name));
    }
}
