/*
 * A drop-down menu window with three entries (product description, search history and download
 * manager), each passing its tap to one method of an optional NSOnClickListener. The constructor
 * inflates the layout and binds the annotated views from it. It then sets that view as the window
 * content with wrap-content size, focus and a transparent background. The listener is read at tap
 * time, so it can be set after construction, and taps do not dismiss the window themselves.
 */
package com.veldatia.damon.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;

public class UIProductPopupWindow extends UIPopupWindow {
    @FindViewById(R.id.tv_product_desc)
    private View tv_product_desc;
    @FindViewById(R.id.tv_history_search)
    private View tv_history_search;
    @FindViewById(R.id.tv_download_manager)
    private View tv_download_manager;


    /**
     * Root of the inflated layout; the annotated fields are looked up inside it.
     */
    private View mMenuView;
    private NSOnClickListener nsOnClickListener;

    public void setNSOnClickListener(NSOnClickListener nsOnClickListener) {
        this.nsOnClickListener = nsOnClickListener;
    }

    public interface NSOnClickListener {
        void productDescription();

        void historySearch();

        void downLoadManager();
    }

    public UIProductPopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window_product_search, null);
        // Binding is done on the inflated root before it becomes the content, because the click
        // listeners set below need these views.
        autoInjectAllField(mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable, together with the non-null background drawable set next, lets the back
        // key and touches outside the window dismiss it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        this.setBackgroundDrawable(dw);
        tv_product_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, the tap is ignored; the same holds for the other
                // two entries.
                if (nsOnClickListener != null) {
                    nsOnClickListener.productDescription();
                }
            }
        });
        tv_history_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nsOnClickListener != null) {
                    nsOnClickListener.historySearch();
                }
            }
        });
        tv_download_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nsOnClickListener != null) {
                    nsOnClickListener.downLoadManager();
                }
            }
        });
    }

}
