/*
 * A loading indicator, styled with LoadingDialog, that shows a custom layout in place of the
 * default progress view each time it is shown.
 */
package com.veldatia.damon.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.veldatia.damon.R;

public class UIProgressDialog extends ProgressDialog {

    public UIProgressDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setIndeterminate(false);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), because ProgressDialog builds its default view during the first
        // show and would replace a layout set earlier.
        setContentView(R.layout.dialog_ui_progress_dialog);
    }
}
