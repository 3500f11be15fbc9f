/*
 * Robolectric tests of PreviewImageNewsActivity, opened by open with a comma-separated "imageList"
 * string and, when given, a PdfExtra. The first test covers the page counter, the sizes shown in
 * the download dialog, saving the current image, queuing the PDF, the re-download prompt, the PDF
 * button and closing on tap. The second test covers how the image list becomes pages, and that
 * without a PDF the download button saves at once. Toasts and the latest dialog are read from
 * Robolectric shadows, and asynchronous results are awaited with TestSupport.waitFor.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.veldatia.damon.activity.DownLoadManagerActivity;
import com.veldatia.damon.activity.PreviewImageNewsActivity;
import com.veldatia.damon.builder.IntentBuilder;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.extra.PdfExtra;
import com.veldatia.damon.verify.VerifyFileResult;
import com.veldatia.damon.verify.VerifyManager;
import com.veldatia.view.touchgallery.GalleryViewPager;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The image preview (pages, counter, tap closes, save, download dialog) opened from a web page. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void pagesCounterSizesSaveAndDownloadDialog() {
        // Files are addressed under the server address resource, so they come from the stub server
        // started above.
        String server = UIApplication.getInstance().getString(R.string.server_address);
        // a query of its own keeps the PDF new to the download table of earlier tests
        String pdf = server + "pdf/sample.pdf?t=" + System.nanoTime();
        // Two comma-separated images give two pages, and the counter starts at 1/2.
        PreviewImageNewsActivity a = open(pdf, server + "images/drawing1.png," + server + "images/drawing2.png");
        GalleryViewPager pager = a.findViewById(R.id.vp_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(a.findViewById(R.id.tv_desc)));
        // Sizes load asynchronously, so each poll opens the dialog, reads both labels and
        // dismisses it, until the first image shows 0.15K and the PDF 0.59K.
        TestSupport.waitFor(() -> {
            Dialog d = tapDownload(a);
            d.dismiss();
            return text(d.findViewById(R.id.rb_single)).equals("单张图纸(0.15K)") && text(d.findViewById(R.id.rb_pdf)).equals("完整图纸(0.59K)");
        });

        pager.setCurrentItem(1);
        assertEquals("2/2", text(a.findViewById(R.id.tv_desc)));
        Dialog d = tapDownload(a); // page 2's size is not loaded yet
        assertEquals("单张图纸(0.00K)", text(d.findViewById(R.id.rb_single)));
        // With the single-image option in place, download saves the current page to the app's
        // external pictures folder under the image's file name.
        d.findViewById(R.id.tv_download).performClick();
        TestSupport.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "drawing2.png").length() > 0);

        // Choosing the full PDF queues it for download and confirms this in a toast; the wait
        // lasts until the URL is no longer UNDOWNLOAD.
        choosePdf(tapDownload(a));
        assertEquals("该文件成功添加到下载队列", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> VerifyManager.getInstance().verifyDownloadFile(pdf) != VerifyFileResult.UNDOWNLOAD);
        // Asking for the same PDF again brings up a prompt whose text asks whether to download it
        // again.
        choosePdf(tapDownload(a));
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).endsWith("是否重新下载？"));

        a.findViewById(R.id.iv_download_pdf).performClick();
        assertEquals(DownLoadManagerActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A tap on the current page closes the preview.
        pager.mCurrentView.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageListPaddedToOnePagePerCommaAndSavedAtOnceWithoutPdf() {
        String server = UIApplication.getInstance().getString(R.string.server_address);
        // Three commas give four pages, one per slot, including the blank slot and the trailing
        // empty one; no PDF extra is passed.
        PreviewImageNewsActivity a = open(null, server + "images/drawing1.png,," + server + "images/none.png,"); // no PDF extra
        GalleryViewPager pager = a.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1/4", text(a.findViewById(R.id.tv_desc)));
        // Without a PDF extra the download button saves the current image directly, so no dialog
        // is ever shown.
        save(a, "图片保存成功");
        assertNull(ShadowDialog.getLatestDialog());
        pager.setCurrentItem(1); // blank slot
        // The blank slot has nothing to save, so the save reports failure.
        save(a, "图片保存失败");
        pager.setCurrentItem(2); // 404
        // An image the server does not serve fails the same way.
        save(a, "图片保存失败");

        // An empty list still gives one page, counted as 1/1.
        a = open("", "");
        assertEquals(1, ((GalleryViewPager) a.findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals("1/1", text(a.findViewById(R.id.tv_desc)));
    }

    /**
     * A null pdf sends no PdfExtra at all, while "" still sends one with an empty URL.
     */
    private static PreviewImageNewsActivity open(String pdf, String images) {
        IntentBuilder builder = new NSIntentBuilder(UIApplication.getInstance()).setIntentActivity(PreviewImageNewsActivity.class)
                .putString("imageList", images);
        if (pdf != null) {
            builder.putSerializableObject(new PdfExtra(pdf, "图纸"));
        }
        return Robolectric.buildActivity(PreviewImageNewsActivity.class, builder.build()).setup().get();
    }

    /**
     * Returns the latest dialog; if the activity shows none, this can be a dialog from an earlier
     * step.
     */
    private static Dialog tapDownload(PreviewImageNewsActivity a) {
        a.findViewById(R.id.iv_download_image).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void choosePdf(Dialog d) {
        d.findViewById(R.id.rb_pdf).performClick();
        d.findViewById(R.id.tv_download).performClick();
    }

    private static void save(PreviewImageNewsActivity a, String toast) {
        // Clears earlier toasts, so a message left by a previous save cannot satisfy the wait.
        ShadowToast.reset();
        a.findViewById(R.id.iv_download_image).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }
}
