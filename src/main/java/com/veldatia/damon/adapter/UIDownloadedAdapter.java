package com.veldatia.damon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.utils.NSStringUtility;

import java.util.List;

/**
 * Shows the finished downloads: name and total size. The list is stored as passed in, so a caller
 * that changes it must call notifyDataSetChanged.
 */
public class UIDownloadedAdapter extends BaseAdapter {

    private List<DownloadEntity> list;
    private Context context;

    public UIDownloadedAdapter(List<DownloadEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DownloadEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(list.get(position).getName());
        viewHolder.tv_size.setText(NSStringUtility.formatFileSize(list.get(position).getTotalSize()));
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_name) TextView tv_name;
        @FindViewById(R.id.tv_size) TextView tv_size;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
