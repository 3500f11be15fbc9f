package com.veldatia.damon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldatia.damon.R;

/**
 * Title bar with a left image, a title and two right images, inflated from
 * view_special_title_bar. Which images show is set by its users.
 */
public class UISpecialTitleBar extends UITitleBar {

    private ImageView iv_right;
    private ImageView iv_extra_right;

    public UISpecialTitleBar(Context context) {
        this(context, null);
    }

    public UISpecialTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_special_title_bar);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_extra_right = (ImageView) findViewById(R.id.iv_extra_right);
    }

    public ImageView getRightImageView() {
        return iv_right;
    }

    public ImageView getRightExtraImageView() {
        return iv_extra_right;
    }

    public void setTitle(String title) {
        getTitleTextView().setText(title);
    }
}
