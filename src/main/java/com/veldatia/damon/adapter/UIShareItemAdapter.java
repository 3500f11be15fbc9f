package com.veldatia.damon.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;

/**
 * The share targets, in the order UIShareDialog maps grid positions to platforms: 0 WEIXIN,
 * 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE.
 */
public class UIShareItemAdapter extends BaseAdapter {

    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};
    private static final int[] ICONS = {R.drawable.ic_share_weixin, R.drawable.ic_share_circle,
            R.drawable.ic_share_qq, R.drawable.ic_share_qzone};

    private Activity mActivity;

    public UIShareItemAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_share_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iv_icon.setImageResource(ICONS[position]);
        viewHolder.tv_name.setText(NAMES[position]);
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.iv_icon) ImageView iv_icon;
        @FindViewById(R.id.tv_name) TextView tv_name;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
