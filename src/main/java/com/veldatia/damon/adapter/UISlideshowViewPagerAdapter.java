/*
 * Supplies ViewPager pages that each show one image URL from the list, loaded through Universal
 * Image Loader with memory and disk caching. Each position's View is inflated once and kept in a
 * map, so a page that is destroyed and later re-created reuses the same View. destroyItem clears
 * the ImageView drawables before detaching the page, and instantiateItem reloads the image on
 * every attach. Taps on a page go, with its position, to an optional listener.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UISlideshowViewPagerAdapter extends PagerAdapter {

	private WeakReference<Context> context;
	private List<String> list_all;
	/**
	 * Views keyed by page position; entries are never removed, so every page visited stays
	 * referenced for the adapter's lifetime.
	 */
	private HashMap<Integer, View> mHashMap;

	public UISlideshowViewPagerAdapter(Context ct, List<String> list_all) {
		context = new WeakReference<Context>(ct);
		this.list_all = list_all;
		mHashMap = new HashMap<Integer, View>();
	}

	protected UISlideshowViewPagerClickListener viewPagerClickListener;

	public UISlideshowViewPagerAdapter(Context ct, List<String> list_all,
			UISlideshowViewPagerClickListener viewPagerClickListener) {
		context = new WeakReference<Context>(ct);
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
		// Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page,
		// which then picks up the current list URLs.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		View view = (View) object;
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;

			int count = viewGroup.getChildCount();
			// Only direct children are checked; ImageViews nested deeper keep their drawables.
			for (int i = 0; i < count; i++) {
				View child = viewGroup.getChildAt(i);

				if (child instanceof ImageView) {
					((ImageView) child).setImageDrawable(null);
				}
			}
		}
		((ViewPager) container).removeView(view);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = null;
		// Example: page 2 is inflated and stored; after destroyItem removes it, the next
		// instantiateItem(2) takes the same View from the map and only reattaches it and reloads
		// its image.
		if (mHashMap.containsKey(position)) {
			view = mHashMap.get(position);
		} else {
			if (context != null) {
				LayoutInflater mInflater = (LayoutInflater) context.get()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = mInflater.inflate(R.layout.adapter_ui_slideshow_viewpager, null);
				mHashMap.put(position, view);
			}
		}
		ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
		String url = list_all.get(position);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, iv_content, options);
		((ViewPager) container).addView(view);

		// The listener is replaced on each attach and captures the position of this call.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewPagerClickListener != null) {
					viewPagerClickListener.onViewClick(v, position);
				}
			}
		});
		return view;
	}

	public interface UISlideshowViewPagerClickListener {
		public void onViewClick(View v, int position);
	}
}
