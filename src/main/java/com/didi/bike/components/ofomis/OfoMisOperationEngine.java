package com.didi.bike.components.ofomis;

import android.content.Context;

import com.didi.onecar.component.misoperation.MisOperationParam;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation banners (mis) of the city the user is in, by position name. They are configured
 * on the host's operations server, which is not here: no position holds a banner, and the pages
 * go on without them.
 */
public class OfoMisOperationEngine {
    private static final OfoMisOperationEngine INSTANCE = new OfoMisOperationEngine();

    public static OfoMisOperationEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Runs off the main thread when the city is known or changes; the config would come from the
     * host's operations server.
     */
    public void requestMisConfig(Context context, int cityId) {
    }

    List<MisBannerItemModel> getBanners(MisOperationParam param) {
        return new ArrayList<>();
    }
}
