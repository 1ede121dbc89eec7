// Stand-in for the host framework's loading dialog under its other name (host app not here).
package com.didi.onecar.base.dialog;

public class LoadingDialogInfo extends LoadingDialog {
    public LoadingDialogInfo(int id) {
        super(id);
    }
}
