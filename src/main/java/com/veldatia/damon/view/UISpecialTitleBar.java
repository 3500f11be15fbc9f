package com.veldatia.damon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.damon.R;

/**
 * Title bar with a left image, a title and two right images, inflated from
 * view_special_title_bar. Which images show is set by its users.
 */
public class UISpecialTitleBar extends RelativeLayout {

    private ImageView iv_left;
    private TextView tv_title;
    private ImageView iv_right;
    private ImageView iv_extra_right;

    public UISpecialTitleBar(Context context) {
        this(context, null);
    }

    public UISpecialTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_special_title_bar, this, true);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_extra_right = (ImageView) findViewById(R.id.iv_extra_right);
    }

    public TextView getTitleTextView() {
        return tv_title;
    }

    public ImageView getLeftImageView() {
        return iv_left;
    }

    public ImageView getRightImageView() {
        return iv_right;
    }

    public ImageView getRightExtraImageView() {
        return iv_extra_right;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
