// Stand-in for the host's alert dialog controller (host app not here).
package com.didi.sdk.view.dialog;

public class AlertController {
    public enum IconType {
        INFO
    }
}
