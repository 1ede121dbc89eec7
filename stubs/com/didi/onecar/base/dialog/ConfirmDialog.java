// Stand-in for the host framework's confirm dialog (host app not here).
package com.didi.onecar.base.dialog;

public class ConfirmDialog extends DialogInfo {
    public ConfirmDialog(int id) {
        super(id);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setConfirmText(CharSequence text) {
        setPositiveText(text);
    }

    public void setCancelText(CharSequence text) {
        setNegativeText(text);
    }
}
