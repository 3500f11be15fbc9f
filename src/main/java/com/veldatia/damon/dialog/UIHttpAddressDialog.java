/*
 * Shows the current server address and lets the user switch to another test server. showAddress
 * reads the address from the ServerAddressManager singleton, puts it in the title, and builds a
 * separate AlertDialog with a single-choice list taken from the test_server array. The subclass
 * instance itself only holds the context for that builder.
 */
package com.veldatia.damon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldatia.damon.R;
import com.veldatia.damon.config.ServerAddressManager;

import java.util.Arrays;

public class UIHttpAddressDialog extends AlertDialog {
    private Context mContext;

    public UIHttpAddressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void showAddress() {
        String address = ServerAddressManager.getInstance().getServerAddress();
        String title = "当前服务器地址" + "\n" + address;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(title);
        // The current address's item is pre-checked. Picking an item passes its index to
        // setTestServerAddress and closes the list.
        int checked = Arrays.asList(ServerAddressManager.getInstance().getTestServers()).indexOf(address);
        // When the current address is not in getTestServers, indexOf returns -1 and no item starts
        // checked. The items come from the test_server resource, so their order must match
        // getTestServers for the indices to line up.
        builder.setSingleChoiceItems(R.array.test_server, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ServerAddressManager.getInstance().setTestServerAddress(which);
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }
}
