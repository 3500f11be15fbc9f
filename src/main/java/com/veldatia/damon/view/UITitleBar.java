package com.veldatia.damon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.damon.R;

/**
 * Title bar with a left image (usually back) and a title, inflated from view_title_bar.
 */
public class UITitleBar extends RelativeLayout {

    private ImageView iv_left;
    private TextView tv_title;

    public UITitleBar(Context context) {
        this(context, null);
    }

    public UITitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_title_bar);
    }

    /**
     * For bars with more views: the layout must hold iv_left and tv_title.
     */
    protected UITitleBar(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this, true);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    public TextView getTitleTextView() {
        return tv_title;
    }

    public ImageView getLeftImageView() {
        return iv_left;
    }
}
