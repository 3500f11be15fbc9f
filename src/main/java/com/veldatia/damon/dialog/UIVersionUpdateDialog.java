/*
 * A prompt that announces a newer app version and offers to update or skip it. The version string
 * appears in the title, and an update tap hands it to UIApplication.checkApk before closing;
 * cancel only closes.
 */
package com.veldatia.damon.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.UIApplication;
import com.veldatia.damon.annotation.FindViewById;

public class UIVersionUpdateDialog extends UIDialog {
    @FindViewById(R.id.tv_title)
    private TextView tv_title;
    @FindViewById(R.id.tv_cancel)
    private TextView tv_cancel;
    @FindViewById(R.id.tv_update)
    private TextView tv_update;
    /**
     * Kept so that the update tap passes checkApk the same version the title shows.
     */
    private String versionName;

    public UIVersionUpdateDialog(Activity mContext, String version) {
        super(mContext, R.style.UIShareDialog);
        versionName = version;
        setContentView(R.layout.dialog_version_update);
        // Binds the annotated views from the layout just set, before the title and listeners below
        // use them.
        autoInjectAllField();
        tv_title.setText("发现新版本" + version);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIApplication.getInstance().checkApk(versionName);
                dismiss();
            }
        });
    }
}
