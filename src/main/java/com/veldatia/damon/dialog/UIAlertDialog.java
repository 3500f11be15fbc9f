/*
 * A two-button prompt dialog: the constructor inflates the alert layout, looks up the title,
 * content and both buttons, and wires cancel to close and confirm to notify an optional listener
 * before closing. Callers set the title, content and listener after construction. The listener
 * field is read at click time, so it can be set or replaced any time before the user taps.
 */
package com.veldatia.damon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.damon.R;

public class UIAlertDialog extends Dialog {
    private Button btn_confirm;
    private Button btn_cancel;
    private TextView tv_title;
    private TextView tv_content;

    /**
     * Stays null until setConformListener is called; until then a confirm tap only dismisses.
     */
    private ConformListener conformListener;

    public UIAlertDialog(Context context) {
        super(context, R.style.PromptDialog);
        setContentView(R.layout.dialog_alert);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conformListener != null) {
                    conformListener.confirm();
                }
                // Dismiss runs after the callback, so the dialog closes whether or not a listener
                // is set.
                dismiss();
            }
        });
    }

    /**
     * A null or empty title falls back to a fixed default label so the header is never blank.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("提示");
        } else {
            tv_title.setText(title);
        }
    }

    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            tv_content.setText("");
        }
        tv_content.setText(content);
    }

    /**
     * Single callback, run on a confirm tap just before the dialog dismisses itself.
     */
    public interface ConformListener {
        public void confirm();
    }

    public void setConformListener(ConformListener conformListener) {
        this.conformListener = conformListener;
    }
}
