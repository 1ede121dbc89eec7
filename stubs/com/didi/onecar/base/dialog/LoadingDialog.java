// Stand-in for the host framework's loading dialog (host app not here).
package com.didi.onecar.base.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoadingDialog extends DialogInfo {
    public LoadingDialog(int id) {
        super(id);
    }

    @Override
    public Dialog create(Context context, DialogInterface.OnClickListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
