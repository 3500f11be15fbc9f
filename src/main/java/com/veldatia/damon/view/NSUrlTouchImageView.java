/*
 * A FrameLayout whose only child is an ImageView that fills it, so the whole page is the image.
 * setUrl hands loading to NSImageManager. A click on the image goes to the FinishActivity
 * callback, which may be set or replaced at any time and is read when the click happens.
 */
package com.veldatia.damon.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldatia.damon.config.NSImageManager;

/**
 * Full-size page showing one remote image. A tap on the image calls FinishActivity.close when one
 * is set.
 */
public class NSUrlTouchImageView extends FrameLayout {

    /**
     * Created in the constructor and never replaced, so getImageView always returns the view that
     * setUrl fills.
     */
    private ImageView imageView;
    /**
     * Optional; clicks do nothing while it is null.
     */
    private FinishActivity finishActivity;

    public interface FinishActivity {
        void close();
    }

    public NSUrlTouchImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // Scales the whole image to fit inside the view while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishActivity != null) {
                    finishActivity.close();
                }
            }
        });
    }

    public void setUrl(String url) {
        // Loads the image at the 700x1050 size that NSImageManager offers.
        NSImageManager.getInstance().displayImage700x1050(url, imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setFinishActivity(FinishActivity finishActivity) {
        this.finishActivity = finishActivity;
    }
}
