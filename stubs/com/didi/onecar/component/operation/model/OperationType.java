// Stand-in for the host framework's operation-panel item (host app not here).
package com.didi.onecar.component.operation.model;

import android.content.Context;

/** One button of the operation panel. Pages tell items apart by reference. */
public class OperationType {
    public static final OperationType HELP = new OperationType(1, "Help");
    public static final OperationType OP_HELP = HELP;
    public static final OperationType CAN_NOT_END_SERVICE = new OperationType(2, "Cannot end ride");

    public final int id;
    public final int textRes;
    public final int iconRes;
    private final String text;

    public OperationType(int id, int textRes) {
        this(id, textRes, -1);
    }

    public OperationType(int id, int textRes, int iconRes) {
        this.id = id;
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.text = null;
    }

    private OperationType(int id, String text) {
        this.id = id;
        this.textRes = 0;
        this.iconRes = -1;
        this.text = text;
    }

    public CharSequence getText(Context context) {
        return text != null ? text : context.getText(textRes);
    }
}
