/*
 * Pager adapter for the main slideshow. Each page is an inflated layout whose image is loaded from
 * its news item's preview URL through NSImageManager. Pages are cached by position and reused when
 * the pager asks again. destroyItem removes the page and clears its image drawables, and an
 * optional listener receives the tapped page's position.
 */
package com.veldatia.damon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.damon.R;
import com.veldatia.damon.config.NSImageManager;
import com.veldatia.damon.response.MainNewsResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UIMainSlidePagerAdapter extends PagerAdapter {

	/**
	 * Held weakly so the adapter does not keep the context alive.
	 */
	private WeakReference<Context> context;
	private List<MainNewsResult.MainNews> list_all;
	/**
	 * Filled per position in instantiateItem and never cleared in this class, so it holds at most
	 * one view per position.
	 */
	private HashMap<Integer, View> mHashMap;
    protected UISlideshowViewPagerClickListener viewPagerClickListener;

	@Override
	public int getCount() {
		return list_all.size();
	}

	public UIMainSlidePagerAdapter(Context ct, List<MainNewsResult.MainNews> list_all) {
		this.context = new WeakReference<Context>(ct);
		this.list_all = list_all;
		mHashMap = new HashMap<Integer, View>();
	}
    public UIMainSlidePagerAdapter(Context ct, List<MainNewsResult.MainNews> list_all,UISlideshowViewPagerClickListener viewPagerClickListener) {
        this.context = new WeakReference<Context>(ct);
        this.list_all = list_all;
        this.viewPagerClickListener = viewPagerClickListener;
        mHashMap = new HashMap<Integer, View>();
    }

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop every page and call instantiateItem again.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		View view = (View) object;
		if (view instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) view;
			int count = v.getChildCount();
			for (int i = 0; i < count; ++i) {
				View child = v.getChildAt(i);
				// Only direct children are checked; images nested deeper keep their drawables.
				if (child instanceof ImageView) {
					((ImageView) child).setImageDrawable(null);
				}
			}
		}
		((ViewPager) container).removeView(view);

	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// 获取view对象
		View viewContainer = null;

		// A cached page was removed from the pager in destroyItem, so it can be added again below.
		// Its image is requested again because destroyItem cleared it.
		if (mHashMap.containsKey(position)) {
			viewContainer = mHashMap.get(position);

		} else {
			if (context != null) {
				viewContainer = ((LayoutInflater) context.get()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.adapter_ui_slideshow_viewpager, null);
				mHashMap.put(position, viewContainer);
			}
		}

		ImageView iv_content = ((ImageView) viewContainer
				.findViewById(R.id.iv_content));
		String url = list_all.get(position).getPreviewURL();

		NSImageManager.getInstance().displayImage720x360(url, iv_content);
		((ViewPager) container).addView(viewContainer);

        // The listener is reattached on each instantiation, and clicks do nothing when no listener
        // was given.
        viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPagerClickListener != null)
                    viewPagerClickListener.onViewClick(v, position);
            }
        });

		return viewContainer;
	}
    public interface UISlideshowViewPagerClickListener {
        public void onViewClick(View v, int position);
    }
}
