package com.didi.bike.htw.data.upload;

import java.io.Serializable;

/**
 * 上报的蓝牙设备数据
 */
public class FusionUploadData implements Serializable {
    /**
     * Codes for the brand field. Only 1 and 3 are defined here.
     */
    public static final int NOKE_LOCK = 1;
    public static final int LANG_REN = 3;

    /**
     * 产品数据信号强度
     */
    public int rssi;

    /**
     * 上报数据，蓝牙地址
     */
    public String macid;

    /**
     * 单车所属的品牌(蓝牙品牌): 默认值:1(代表NOKE) <br/>
     * 1 NOKE <br/>
     * 3 LANG_REN   <br/>
     */
    public int brand = NOKE_LOCK;
}
