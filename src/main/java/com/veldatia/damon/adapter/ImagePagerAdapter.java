package com.veldatia.damon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.damon.view.NSUrlTouchImageView;

import java.util.List;

/**
 * One NSUrlTouchImageView page per image URL. Each page view is its own page key.
 */
public class ImagePagerAdapter extends PagerAdapter {

    protected List<String> list;
    protected Context mContext;

    public ImagePagerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NSUrlTouchImageView iv = new NSUrlTouchImageView(mContext);
        iv.setUrl(list.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(iv, 0);
        return iv;
    }
}
