/*
 * Binds download entries to rows that show the name, downloaded and total size, speed and a pause
 * or resume control. Tapping the control asks the DamonDownloadManager singleton to continue or
 * suspend that entry, depending on its current pause flag. The adapter neither changes the entry
 * nor refreshes itself on a tap.
 */
package com.veldatia.damon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.download.DamonDownloadManager;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.log.NSLog;
import com.veldatia.damon.utils.NSStringUtility;

import java.util.List;

public class UIDownloadingAdapter extends BaseAdapter {

    /**
     * Kept as passed, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<DownloadEntity> list;
    private Context context;

    public UIDownloadingAdapter(List<DownloadEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and every id is 0, so callers must read entries from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag instead of inflating again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_downloading, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(list.get(position).getName());
        viewHolder.tv_progress.setText(NSStringUtility.formatFileSize(list.get(position).getCurrentSize()) + "/" + NSStringUtility.formatFileSize(list.get(position).getTotalSize()));
        viewHolder.tv_internet_speed.setText(NSStringUtility.formatSpeed(list.get(position)));

        // Paused rows overwrite the speed text set just above with the pause label, so this check
        // must run after it.
        if (list.get(position).getDownloadPause()) {
            viewHolder.iv_pause.setImageResource(R.drawable.ic_start_download);
            viewHolder.tv_internet_speed.setText("暂停");
        } else {
            viewHolder.iv_pause.setImageResource(R.drawable.ic_pause_download);
        }

        // A new listener is set on each bind, capturing this position, so a recycled row acts on
        // the entry it now shows.
        viewHolder.ll_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getDownloadPause()) {
                    NSLog.d("------暂停转执行------>>>>");
                    // Resuming needs the remote path, local path and name, while suspending below
                    // is keyed by the local path alone.
                    DamonDownloadManager.getInstance().continueDownload(list.get(position).getWebpath(),
                            list.get(position).getLocalpath(), list.get(position).getName());
                } else {
                    NSLog.d("------执行转暂停------>>>>");
                    DamonDownloadManager.getInstance().suspendDownload(list.get(position).getLocalpath());
                }
            }
        });

        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.ll_pause) View ll_pause;
        @FindViewById(R.id.iv_pause) private ImageView iv_pause;
        @FindViewById(R.id.tv_name) TextView tv_name;
        @FindViewById(R.id.tv_progress)TextView tv_progress;
        @FindViewById(R.id.tv_internet_speed)TextView tv_internet_speed;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
