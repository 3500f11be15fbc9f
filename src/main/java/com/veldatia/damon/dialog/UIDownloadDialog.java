/*
 * A chooser that lets the user download either a single drawing image or the full PDF, with each
 * option labelled by its formatted file size. Fields are bound from the layout by
 * autoInjectAllField after setContentView. The radio group keeps downloadType in step with the
 * checked button, and the download button reads it to call either single() or pdf() on the
 * optional listener before closing. Cancel only closes.
 */
package com.veldatia.damon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.enumeration.DownloadType;
import com.veldatia.damon.utils.NSStringUtility;

public class UIDownloadDialog extends UIDialog {
    @FindViewById(R.id.rb_single)
    private RadioButton rb_single;
    @FindViewById(R.id.rb_pdf)
    private RadioButton rb_pdf;
    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;
    @FindViewById(R.id.tv_cancel)
    private TextView tv_cancel;
    @FindViewById(R.id.tv_download)
    private TextView tv_download;

    public interface OnItemSelectListener {
        void single();

        void pdf();
    }

    /**
     * Starts as Image and changes only through the radio group's change listener.
     */
    private DownloadType downloadType;
    private OnItemSelectListener onItemSelectListener;

    public UIDownloadDialog(Context mContext) {
        super(mContext, R.style.UIShareDialog);
        downloadType = DownloadType.Image;
        setContentView(R.layout.dialog_download);
        // Must come after setContentView, because the annotated fields are bound from the inflated
        // layout and are used right below.
        autoInjectAllField();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A checked id that matches neither button leaves downloadType unchanged.
                switch (checkedId) {
                    case R.id.rb_single:
                        downloadType = DownloadType.Image;
                        break;
                    case R.id.rb_pdf:
                        downloadType = DownloadType.PDF;
                        break;
                }
            }
        });
        // Checking the single option fires the group listener registered above, which keeps
        // downloadType at Image, so the visible selection and the field agree from the start.
        rb_single.setChecked(true);
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a download tap only dismisses the dialog.
                switch (downloadType) {
                    case Image:
                        if (onItemSelectListener != null) {
                            onItemSelectListener.single();
                        }
                        break;
                    case PDF:
                        if (onItemSelectListener != null) {
                            onItemSelectListener.pdf();
                        }
                        break;
                }
                dismiss();
            }
        });
    }

    /**
     * The raw byte size is formatted by NSStringUtility.formatFileSize and shown in parentheses
     * after a fixed label.
     */
    public void setSingleRadiobuttonText(long size) {
        String text = "单张图纸" + "(" + NSStringUtility.formatFileSize(size) + ")";
        rb_single.setText(text);
    }

    /**
     * Uses the same format as setSingleRadiobuttonText, for the full-PDF option.
     */
    public void setPdfRadiobuttonText(long size) {
        String text = "完整图纸" + "(" + NSStringUtility.formatFileSize(size) + ")";
        rb_pdf.setText(text);
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
