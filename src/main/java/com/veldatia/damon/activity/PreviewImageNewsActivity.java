/*
 * Shows a swipeable gallery of images whose URLs arrive as one comma-separated intent extra, with
 * a "page/total" counter, and lets the user save the current image or queue the PDF named in a
 * PdfExtra for download. Each page index doubles as a loader id: ContentLengthLoader fetches that
 * URL's length, and onLoadFinished stores it in imageSize under the same id, with id -1 reserved
 * for the PDF. The download dialog reads imageSize when opened. Saving hands the URL at
 * cur_position to SaveImageThread on a single-thread executor, which reports back through
 * mHandler.
 */
package com.veldatia.damon.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.adapter.ImagePagerAdapter;
import com.veldatia.damon.annotation.DataType;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.annotation.GetIntentExtras;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.dialog.UIAlertDialog;
import com.veldatia.damon.dialog.UIDownloadDialog;
import com.veldatia.damon.download.DamonDownloadManager;
import com.veldatia.damon.extra.PdfExtra;
import com.veldatia.damon.loader.ContentLengthLoader;
import com.veldatia.damon.thread.SaveImageThread;
import com.veldatia.damon.verify.VerifyFileResult;
import com.veldatia.damon.verify.VerifyManager;
import com.veldatia.damon.view.NSUrlTouchImageView;
import com.veldatia.view.touchgallery.GalleryViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the loader callbacks itself, so every initLoader call in this class uses this
 * activity to build loaders and receive their sizes.
 */
public class PreviewImageNewsActivity extends UIBaseActivity implements
        LoaderManager.LoaderCallbacks<Long> {

    @FindViewById(R.id.vp_content)
    protected GalleryViewPager galleryViewPager;

    @FindViewById(R.id.iv_download_pdf)
    private ImageView iv_download_pdf;

    @FindViewById(R.id.iv_download_image)
    private ImageView iv_download_image;

    @FindViewById(R.id.tv_desc)
    private TextView tv_desc;

    @GetIntentExtras(getDataType = DataType.STRING, keyName = "imageList")
    protected String imageList;

    /**
     * Built over list_all, so the pager shows exactly one page per parsed entry, blank entries
     * included.
     */
    protected GalleryPagerAdapter mAdapter;

    protected List<String> list_all = new ArrayList<String>();

    /**
     * Written only by onPageSelected, so it stays 0 until the user first swipes; saveImage reads
     * it.
     */
    private int cur_position = 0;

    /**
     * One worker thread, so image saves run one at a time in the order they were requested.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "PdfExtra")
    private PdfExtra pdfExtra;

    /**
     * Keys are loader ids, meaning page indexes, plus -1 for the PDF; a key is absent until its
     * loader delivers a result.
     */
    private Map<Integer, Long> imageSize = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_preview_image_list);
        // Views can only be injected after setContentView has inflated them, and the extras must
        // be read before imageList is parsed below.
        this.autoInjectAllField();
        this.autoGetIntentExtras();

        if (!TextUtils.isEmpty(imageList)) {
            // split drops trailing empty strings, so the commas are counted separately to get the
            // real entry count; for "a,b,," split gives 2 items but there are 3 commas, so 4 pages
            // are made and the last two get "".
            String[] list = imageList.split(",");
            Pattern p = Pattern.compile(",");
            Matcher m = p.matcher(imageList);

            int count = 0;
            while (m.find()) {
                count++;
            }

            for (int i = 0; i < count + 1; i++) {
                if (i < list.length) {
                    list_all.add(list[i]);
                } else {
                    list_all.add("");
                }
            }
        }

        // An empty or missing extra still yields one blank page, so the adapter and the "1/1"
        // counter always have an item.
        if (list_all.size() == 0) {
            list_all.add("");
        }

        tv_desc.setText("1/" + list_all.size());

        mAdapter = new GalleryPagerAdapter(mActivity,
                list_all);
        galleryViewPager.setAdapter(mAdapter);

        galleryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // initLoader reuses an existing loader with the same id, so each page's size is
                // requested once; later visits keep the stored value.
                getLoaderManager().initLoader(position, null, PreviewImageNewsActivity.this);

                cur_position = position;
                tv_desc.setText(String.valueOf((position + 1))
                        + "/" + list_all.size());
            }
        });

        iv_download_pdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(DownLoadManagerActivity.class)
                        .build();

                startActivity(intent);
            }
        });

        iv_download_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no PDF list there is nothing to choose between, so the image is saved
                // straight away without the dialog.
                if (pdfExtra == null || TextUtils.isEmpty(pdfExtra.getPdfList())) {
                    saveImage();
                    return;
                }

                // The pager's current item is used as the imageSize key for the single-image size.
                int currentItem = galleryViewPager.getCurrentItem();

                UIDownloadDialog dialog = new UIDownloadDialog(mActivity);
                dialog.show();
                // A size whose loader has not finished yet shows as 0.
                dialog.setSingleRadiobuttonText(imageSize.containsKey(currentItem) ? imageSize.get(currentItem) : 0L);
                dialog.setPdfRadiobuttonText(imageSize.containsKey(-1) ? imageSize.get(-1) : 0L);
                dialog.setOnItemSelectListener(new UIDownloadDialog.OnItemSelectListener() {

                    @Override
                    public void pdf() {
                        if (pdfExtra != null) {

                            //检测pdf文件下载状态
                            VerifyFileResult verifyFileResult = VerifyManager.getInstance()
                                    .verifyDownloadFile(pdfExtra.getPdfList());

                            // DOWNLOADING and DOWNLOADED both show a message and start the
                            // download again only if the user confirms; every other result starts
                            // it at once and shows a toast.
                            switch (verifyFileResult){
                                case DOWNLOADING:
                                {
                                    UIAlertDialog dialog = new UIAlertDialog(mActivity);
                                    dialog.setContent(VerifyFileResult.DOWNLOADING.getMessage());
                                    dialog.setConformListener(new UIAlertDialog.ConformListener() {
                                        @Override
                                        public void confirm() {
                                            //调用下载
                                            DamonDownloadManager.getInstance().startDownload(
                                                    pdfExtra.getPdfList(),
                                                    pdfExtra.getTitle()
                                            );
                                        }
                                    });
                                    dialog.show();
                                }
                                break;
                                case DOWNLOADED:
                                {
                                    UIAlertDialog dialog = new UIAlertDialog(mActivity);
                                    dialog.setContent(VerifyFileResult.DOWNLOADED.getMessage());
                                    dialog.setConformListener(new UIAlertDialog.ConformListener() {
                                        @Override
                                        public void confirm() {
                                            //调用下载
                                            DamonDownloadManager.getInstance().startDownload(
                                                    pdfExtra.getPdfList(),
                                                    pdfExtra.getTitle()
                                            );
                                        }
                                    });
                                    dialog.show();
                                }
                                break;
                                default:
                                    //下载文件
                                    DamonDownloadManager.getInstance().startDownload(
                                            pdfExtra.getPdfList(),
                                            pdfExtra.getTitle()
                                    );

                                    showToast("该文件成功添加到下载队列");

                                break;
                            }
                        }
                    }

                    @Override
                    public void single() {
                        saveImage();
                    }
                });
            }
        });

        // onPageSelected does not fire for the initial page, so page 0's size is requested here;
        // id -1 requests the PDF's size, whose URL onCreateLoader takes from pdfExtra.
        getLoaderManager().initLoader(0, null, this);
        getLoaderManager().initLoader(-1, null, this);
    }

    /**
     * An inner class, so a page can finish the activity it belongs to.
     */
    public class GalleryPagerAdapter extends ImagePagerAdapter {

        public GalleryPagerAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            GalleryViewPager pager = (GalleryViewPager) container;
            NSUrlTouchImageView view = (NSUrlTouchImageView) object;

            // Hands the pager the image view of the page that is now primary.
            pager.mCurrentView = view.getImageView();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
            NSUrlTouchImageView iv = new NSUrlTouchImageView(
                    mContext);
            iv.setFinishActivity(new NSUrlTouchImageView.FinishActivity() {

                @Override
                public void close() {
                    // Closing a single page's touch view ends the whole gallery.
                    finish();
                }
            });
            // position indexes list_all, which the adapter was built over.
            String imgUrl = list.get(position);
            iv.setUrl(imgUrl);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            collection.addView(iv, 0);
            return iv;
        }

    }

    public void saveImage() {
        // Uses the last selected page, which may differ from galleryViewPager.getCurrentItem()
        // before the first swipe event arrives.
        String url = list_all.get(cur_position);
        singleThreadExecutor.execute(new SaveImageThread(mHandler, mActivity, url));
    }

    /**
     * Created as a field while the activity is built on the main thread, so messages from the save
     * thread are handled on the UI thread: what 1 means saved, -1 means failed, any other value is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("图片保存成功");
                    break;

                case -1:
                    showToast("图片保存失败");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued save finish but accepts no new ones.
        singleThreadExecutor.shutdown();
    }

    @Override
    public Loader<Long> onCreateLoader(int id, Bundle args) {
        String url = pdfExtra == null ? null : pdfExtra.getPdfList();
        if (id >= 0) {
            url = list_all.get(id);
        }

        return new ContentLengthLoader(mActivity, url);
    }

    @Override
    public void onLoadFinished(Loader<Long> loader, Long data) {
        // The loader id becomes the map key, matching the keys the download dialog looks up.
        imageSize.put(loader.getId(), data);
    }

    @Override
    public void onLoaderReset(Loader<Long> loader) {

    }
}
