// Stand-in for the host framework's dialog description (host app not here).
package com.didi.onecar.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.didi.sdk.view.dialog.AlertController;

/** A dialog by id; the presenter that shows it gets the button pressed. */
public abstract class DialogInfo extends DialogModel {
    private final int id;
    protected CharSequence title;
    protected CharSequence message;
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    protected boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    protected int icon;
    protected AlertController.IconType iconType;

    public DialogInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveText(CharSequence text) {
        positiveText = text;
    }

    public void setNegativeText(CharSequence text) {
        negativeText = text;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconType(AlertController.IconType iconType) {
        this.iconType = iconType;
    }

    /** An alert with the texts set; buttons without text are left out. */
    public Dialog create(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(cancelable);
        if (icon != 0) {
            builder.setIcon(icon);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, listener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
