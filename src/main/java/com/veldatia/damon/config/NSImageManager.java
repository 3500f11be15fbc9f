/*
 * Displays remote images through Universal Image Loader with memory and disk caching, showing a
 * size-specific default drawable while loading, when the URL is empty and when loading fails.
 */
package com.veldatia.damon.config;

import android.widget.ImageView;

import com.veldatia.damon.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class NSImageManager {

  private static NSImageManager mManager = null;

  public static NSImageManager getInstance() {
    if (mManager == null) {
      synchronized (NSImageManager.class) {
        mManager = new NSImageManager();
      }
    }
    return mManager;
  }

  private NSImageManager() {

  }

  public void displayImage720x360(String imageUrl, ImageView mImageView) {
    // Options are rebuilt on every call; one 720x360 default covers the loading, empty-URI and
    // failure cases alike.
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_720x360).showImageForEmptyUri(R.drawable.default_image_720x360).showStubImage(
        R.drawable.default_image_720x360).cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
    ImageLoader.getInstance().displayImage(imageUrl, mImageView, options);
  }

  public void displayImage700x1050(String imageUrl, ImageView mImageView) {
    // Same pipeline as the 720x360 method, differing only in the 700x1050 default drawable.
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_700x1050).showImageForEmptyUri(R.drawable.default_image_700x1050).showStubImage(
        R.drawable.default_image_700x1050).cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
    ImageLoader.getInstance().displayImage(imageUrl, mImageView, options);
  }
}
