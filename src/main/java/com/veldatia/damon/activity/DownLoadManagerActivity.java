/*
 * Shows two lists from DamonDownloadDao: downloads still in progress and finished downloads. The
 * activity registers itself as the DAO's Observer. update() re-queries both lists in place and
 * notifies the adapters. Each adapter's DataSetObserver then toggles its section header and the
 * empty-state view. Tapping a finished item opens its file as a PDF, and swiping reveals a delete
 * button that removes the DAO record and the file. The observer registration is undone in
 * onDestroy.
 */
package com.veldatia.damon.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.veldatia.damon.R;
import com.veldatia.damon.adapter.UIDownloadedAdapter;
import com.veldatia.damon.adapter.UIDownloadingAdapter;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.dao.DamonDownloadDao;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.log.NSLog;
import com.veldatia.damon.utils.DeviceUtility;
import com.veldatia.view.swipemenulistview.SwipeMenu;
import com.veldatia.view.swipemenulistview.SwipeMenuCreator;
import com.veldatia.view.swipemenulistview.SwipeMenuItem;
import com.veldatia.view.swipemenulistview.SwipeMenuListView;
import com.olive.tools.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DownLoadManagerActivity extends UIBaseTitleActivity implements
        Observer {

    /**
     * 正在下载
     */
    @FindViewById(R.id.tv_downloading)
    private TextView tv_downloading;

    /**
     * 下载完成
     */
    @FindViewById(R.id.tv_downloaded)
    private TextView tv_downloaded;

    /**
     * Empty-state view, shown only when both lists are empty.
     */
    @FindViewById(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    /**
     * 已下载
     */
    @FindViewById(R.id.lv_download_finish)
    private SwipeMenuListView lv_download_finish;

    /**
     * 下载中
     */
    @FindViewById(R.id.lv_content)
    private ListView lv_content;

    /**
     * 下载中
     */
    private UIDownloadingAdapter downloadingAdapter;

    private UIDownloadedAdapter downloadedAdapter;
    private DamonDownloadDao downloadDao;

    /**
     * update() clears and refills these same list instances instead of replacing them, and the
     * adapters were built with these instances.
     */
    private List<DownloadEntity> list_downloading = new ArrayList<DownloadEntity>();
    private List<DownloadEntity> list_downloaded = new ArrayList<DownloadEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        // Builds the single red delete button, 90dp wide. It is the only menu item, so it arrives
        // as index 0 in the menu click handler.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(0xFFFF3B30));
                deleteItem.setWidth(DeviceUtility.dip2px(mActivity, 90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        downloadDao = new DamonDownloadDao(mActivity);
        // From here on the DAO can call update(). onDestroy undoes this registration.
        downloadDao.setDownloadObserver(this);
        // Runs before any annotated view field is read. The first reads are the setAdapter calls
        // and the visibility checks below.
        autoInjectAllField();
        initTitleBar(getActivityLabelName());
        list_downloading.addAll(downloadDao.queryForDownloading());
        list_downloaded.addAll(downloadDao.queryForDownloaded());
        downloadingAdapter = new UIDownloadingAdapter(list_downloading,
                mActivity);
        // On a change, re-check the in-progress header and the empty-state view. On invalidation
        // only the empty-state view is re-checked.
        downloadingAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                watchDownloadingView();
                showNoDataDialog();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                showNoDataDialog();
            }
        });

        downloadedAdapter = new UIDownloadedAdapter(list_downloaded, mActivity);
        // Both callbacks re-check the finished-list header and the empty-state view.
        downloadedAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                watchDownloadedView();
                showNoDataDialog();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                watchDownloadedView();
                showNoDataDialog();
            }
        });

        lv_content.setAdapter(downloadingAdapter);
        lv_download_finish.setAdapter(downloadedAdapter);
        // Initial sync of the headers and the empty view. The adapter observers fire only on later
        // notifications.
        watchDownloadedView();
        watchDownloadingView();
        showNoDataDialog();
        lv_download_finish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the file at the tapped item's local path with any app that handles
                // application/pdf, in a new task. If no such app exists, the
                // ActivityNotFoundException is caught and its stack trace printed, and nothing
                // opens.
                Intent intent = null;
                try {
                    String param = downloadedAdapter.getItem(position)
                            .getLocalpath();
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(param));
                    String type = "application/pdf";
                    intent.setDataAndType(uri, type);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        lv_download_finish.setMenuCreator(creator);
        lv_download_finish.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        lv_download_finish
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // Index 0 is the delete button from the creator above; any other index
                        // does nothing.
                        switch (index) {
                            case 0:
                                String localPath = downloadedAdapter
                                        .getItem(position).getLocalpath();
                                // The file is deleted whether or not the DAO reports success, and
                                // the toast shows only when it does. No list or adapter is changed
                                // here; the displayed rows change only through update().
                                boolean result = downloadDao
                                        .deleteByLocalPath(localPath);
                                FileUtility.deleteFile(localPath);
                                if (result) {
                                    showToast("");
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Shows the in-progress header only when its list has at least one entry.
     */
    public void watchDownloadingView() {
        if (list_downloading != null && list_downloading.size() > 0) {
            tv_downloading.setVisibility(View.VISIBLE);
        } else {
            tv_downloading.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the finished header only when its list has at least one entry.
     */
    public void watchDownloadedView() {
        if (list_downloaded != null && list_downloaded.size() > 0) {
            tv_downloaded.setVisibility(View.VISIBLE);
        } else {
            tv_downloaded.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitleBar(String title) {
        super.initTitleBar(title);
        // Replaces the title bar's left icon with the back arrow after the base setup.
        tb_content.getLeftImageView().setImageResource(R.drawable.ic_back);
    }

    /**
     * Called by the DAO as its Observer. Each list is re-queried and its adapter notified right
     * after. Each notification also runs the matching adapter observer, so headers and the empty
     * view are refreshed before the final check.
     */
    @Override
    public void update(Observable observable, Object data) {
        NSLog.d("---DownLoadManagerActivity---update------>>>>执行中");
        list_downloading.clear();
        list_downloading.addAll(downloadDao.queryForDownloading());
        downloadingAdapter.notifyDataSetChanged();
        list_downloaded.clear();
        list_downloaded.addAll(downloadDao.queryForDownloaded());
        downloadedAdapter.notifyDataSetChanged();
        showNoDataDialog();
    }


    /**
     * The empty-state view depends on both lists together. For example, 0 in progress and 2
     * finished hides it, and only 0 and 0 shows it.
     */
    public void showNoDataDialog() {
        if (list_downloading.size() == 0 && list_downloaded.size() == 0) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page-time tracking. onPause closes it with the same empty page name.
        StatService.onPageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the DAO from calling update() on this activity once it is destroyed.
        downloadDao.removeDownloadObserver(this);
    }
}
