package com.veldatia.damon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldatia.damon.R;
import com.veldatia.damon.config.ServerAddressManager;

public class UIHttpAddressDialog extends AlertDialog {
    private Context mContext;

    public UIHttpAddressDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Builds and shows a separate dialog rather than this one. Its title carries the current
     * server address.
     */
    public void showAddress() {
        String title = "当前服务器地址" + "\n" + ServerAddressManager.getInstance().getServerAddress();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(title);
        // Item 0 is pre-checked whatever the current address is. Picking an item passes its index
        // to setTestServerAddress and closes the list.
        builder.setSingleChoiceItems(R.array.test_server, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ServerAddressManager.getInstance().setTestServerAddress(i);
                dialogInterface.dismiss();
            }
        });

        AlertDialog dioalog = builder.create();
        dioalog.show();
    }
}
