package com.didi.bike.components.ofomis;

import android.content.Context;

import com.didi.onecar.component.misoperation.MisOperationParam;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;

import java.util.List;

/**
 * Reads the operation banners of a position from {@link OfoMisOperationEngine}.
 */
public class OfoMisBannerController {

    public OfoMisBannerController(Context context) {
    }

    /**
     * The first banner of the position, or null when it has none.
     */
    public MisBannerItemModel getBannerItem(MisOperationParam param) {
        List<MisBannerItemModel> items = getBannerItems(param);
        return items.isEmpty() ? null : items.get(0);
    }

    public List<MisBannerItemModel> getBannerItems(MisOperationParam param) {
        return OfoMisOperationEngine.getInstance().getBanners(param);
    }

    /**
     * Tells the operations server that the banner of param.activityId was shown (1) or clicked (2);
     * that server is the host's and is not here.
     */
    public void reportEvent(MisOperationParam param, int type) {
    }
}
