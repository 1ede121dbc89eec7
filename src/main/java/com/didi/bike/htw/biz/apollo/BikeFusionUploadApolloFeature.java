/*
 * Exposes the app_htw_bluetooth_fusion_config_v2 Apollo parameters that control whether, when and
 * how much Bluetooth fusion data is uploaded.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeFusionUploadApolloFeature extends BikeApolloFeature {
    // 页面显示时上传
    public static final int TAB_SHOW = 0;
    // 启动时上传
    public static final int APP_START = 1;

    @Override
    public String getFeatureName() {
        return "app_htw_bluetooth_fusion_config_v2";
    }


    public boolean support() {
        // Needs both the feature's allow flag and supportUpload equal to APP_START (1). The
        // default 0 turns support off.
        return allow && (APP_START == (Integer) getParam("supportUpload", 0));
    }

    public int maxCount() {
        return (int) getParam("maxCount", 10);
    }

    public int time() {
        return (int) getParam("scanLastTime", 10);

    }

    public int startPosition() {
        // Falls back to TAB_SHOW when onAppStart is absent.
        return (int) getParam("onAppStart", TAB_SHOW);
    }

}
