/*
 * Display contract for the bicycle-info view, which accepts a model that may be null.
 */
package com.didi.bike.components.ofobicycleinfo.view;

import com.didi.bike.components.ofobicycleinfo.model.BicycleInfo;
import com.didi.onecar.base.IView;

public interface IOfoBicycleInfoView extends IView {
    void setBicycleInfo(BicycleInfo bicycleInfo);
}
