/*
 * Holds the panel entries used by BH presenters: repair, customer service and red-packet share.
 * Each is built with -1 as the third constructor argument.
 */
package com.didi.bike.components.operation.model;

import com.didi.bike.R;
import com.didi.onecar.component.operation.model.OperationType;

public class BHOperation {

    public static final int ID_CUSTOM_SERVICE = 26;
    private static final int ID_RED_PACKET = 27;

    /**
     * Shares id 12 with BikeOperation.OP_REPAIR_ICON but is a separate object, so identity checks
     * against one never match the other.
     */
    public static final OperationType OP_REPAIR_ICON =
            new OperationType(12, R.string.ofo_operation_repair, -1);

    public static final OperationType OP_CUSTOM_SERVICE_ICON =
            new OperationType(ID_CUSTOM_SERVICE, R.string.bh_custom_service, -1);

    public static final OperationType OP_RED_PACKET =
            new OperationType(ID_RED_PACKET, R.string.bh_share_redpacket, -1);

}
