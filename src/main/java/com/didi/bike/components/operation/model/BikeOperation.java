/*
 * Shared OperationType constants for the panel, each built from an id and a string resource, and
 * some also from a drawable.
 */
package com.didi.bike.components.operation.model;

import com.didi.bike.R;
import com.didi.onecar.component.operation.model.OperationType;

/**
 * 操作栏默认支持的操作
 */
public class BikeOperation {

    /**
     * Id of the horizontal "cannot end service" entry declared at the end of this class.
     */
    public static final int ID_CAN_NOT_END_SERVICE = 14;

    // 开锁
    public static final OperationType OP_UNLOCK = new OperationType(
            11, R.string.ofo_operation_unlock);

    // 维修
    public static final OperationType OP_REPAIR = new OperationType(
            12, R.string.ofo_operation_repair);

    // 报修
    public static final OperationType OP_REPAIR_ICON = new OperationType(
            12, R.string.ofo_operation_repair, R.drawable.htw_icon_repair);


    /**
     * OP_REPAIR and OP_REPAIR_ICON share id 12. Presenters compare these constants by object
     * identity, so entries with one id stay distinct.
     */
    public static final int ID_END_SERVICE = 13;

    // 还车
    public static final OperationType OP_END_SERVICE = new OperationType(
            ID_END_SERVICE, R.string.ofo_unlock_info_intelligence_endservice_tip);


    /****************** 横屏底部样式 （还车失败 BIKE_ 开头）******************/
    //还车失败 水平样式
    public static final OperationType BIKE_OP_CAN_NOT_END_SERVICE_HORIZONTAL = new OperationType(
            ID_CAN_NOT_END_SERVICE, R.string.oc_operation_can_not_end_service, R.drawable.htw_can_not_finishi_icon_i);
}
