// Stand-in for the host framework's alert dialog (host app not here).
package com.didi.onecar.base.dialog;

public class AlertDialogInfo extends DialogInfo {
    public AlertDialogInfo(int id) {
        super(id);
    }
}
