// Stand-in for the host's bottom list menu: a list dialog whose choice goes to the listener.
package com.didi.sdk.webview.jsbridge.functions.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class BottomListMenu {
    private final Activity activity;
    private final String[] items;
    private ListMenuListener listener;

    public BottomListMenu(Activity activity, View parent, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListMenuListener(ListMenuListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemSelected(which, items[which]);
                        }
                    }
                })
                .show();
    }

    public interface ListMenuListener {
        void onItemSelected(int selectIndex, String chars);
    }
}
