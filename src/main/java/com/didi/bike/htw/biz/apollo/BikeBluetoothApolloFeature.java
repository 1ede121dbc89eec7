/*
 * Reads the htw_bluetooth_config Apollo feature to pick Bluetooth timing values for the current
 * phone model, and exposes two display flags.
 */
package com.didi.bike.htw.biz.apollo;

import android.os.Build;

import com.didi.bike.apollo.BikeApolloFeature;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.htw.data.bluetooth.BTTimeConfig;
import com.didi.bike.utils.JsonUtil;

public class BikeBluetoothApolloFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "htw_bluetooth_config";
    }

    public BTTimeConfig getBlueToothConfig(){
        String mModel = Build.MODEL;
        BleLog.log("bluetooth", "当前手机型号:" + mModel);

        // mBrand is a slash-separated list of model names. An exact match with Build.MODEL selects
        // the middle JSON. This list is checked before lBrand, so a model listed in both gets
        // middle.
        String mBrand = (String) getParam("mBrand", "");
        String[] mBList = mBrand.split("/");
        if (mBList != null) {
            for (String mB : mBList) {
                if (mModel.equals(mB)) {
                    String middle = (String) getParam("middle", "");
                    return (BTTimeConfig) JsonUtil.objectFromJson(middle, BTTimeConfig.class);
                }
            }
        }

        String lBrand = (String) getParam("lBrand", "");
        String[] lBList = lBrand.split("/");
        if (lBList != null) {
            for (String mB : lBList) {
                if (mModel.equals(mB)) {
                    String low = (String) getParam("low", "");
                    return (BTTimeConfig) JsonUtil.objectFromJson(low, BTTimeConfig.class);
                }
            }
        }

        // Any model found in neither list falls back to the default JSON.
        String def = (String) getParam("default", "");
        return (BTTimeConfig) JsonUtil.objectFromJson(def, BTTimeConfig.class);
    }

    public boolean isShowQingju() {
        return "true".equals(getParam("showQingju", "false"));
    }

    /**
     * True only when showOfo is the exact string false. A missing key yields true, so the method
     * returns false.
     */
    public boolean isOfoClose() {
        return "false".equals(getParam("showOfo", "true"));
    }
}
