/*
 * Builds the map's best-view request for a finished bike order. Each refresh reads the current
 * order from the shared order manager and, when one exists, clears the model's points and asks the
 * base presenter to fit the map to four marker tags instead of to raw coordinates.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

import java.util.ArrayList;
import java.util.List;

public class BikeEndServiceResetMapPresenter extends BaseResetMapPresenter {
    private Order order;
    private List<LatLng> points;

    public BikeEndServiceResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    /**
     * Nothing is published while there is no order, so the map keeps its previous framing. Points
     * are cleared so only the tags decide the fit, and the overlook flag has no effect here.
     */
    @Override
    protected void refreshBestView(boolean overlook) {
        order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            mModel.includePoints.clear();
            mModel.includeTags.clear();
            mModel.includeTags.add("tag_marker_start_view");
            mModel.includeTags.add("tag_marker_end_view");
            mModel.includeTags.add("bh_end_tag");
            mModel.includeTags.add("park_tag");
            doPublishBestView();
        }
    }

    @NonNull
    private List<LatLng> toLatLngList(List<BHLatLng> path) {
        List<LatLng> points = new ArrayList<>();
        for (BHLatLng p : path) {
            points.add(new LatLng(p.latitude, p.longitude));
        }
        return points;
    }
}
