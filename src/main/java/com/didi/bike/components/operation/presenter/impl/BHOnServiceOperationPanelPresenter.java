/*
 * Fills the in-ride operation panel for BH orders with repair and customer-service items, set once
 * when the presenter is added. Clicking either item records a trace, then opens
 * BikeBaseWebActivity with a WebViewModel whose caching and base-param posting are turned off.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.components.operation.model.BHOperation;
import com.didi.bike.components.operation.model.BikeOperation;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.List;

public class BHOnServiceOperationPanelPresenter extends OperationPanelPresenter {

    /**
     * Dialog ids; only DIALOG_ID_ONE is dismissed when the presenter is removed.
     */
    private static final int DIALOG_ID_ONE = 1;
    private static final int DIALOG_ID_TWO = 2;

    private BusinessContext businessContext;

    public BHOnServiceOperationPanelPresenter(BusinessContext context) {
        super(context);
        this.businessContext = context;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        refreshOperationItems();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        dismissDialog(DIALOG_ID_ONE);
    }

    /**
     * 刷新操作栏
     */
    private void refreshOperationItems() {
        // The display event is tracked on every refresh, and a refresh runs once per onAdd.
        TrackUtil.trackEvent("ofonotend_button_sw");
        List<OperationType> types = new ArrayList<>();
        // 添加修车、客服 icon
        types.add(BikeOperation.OP_REPAIR_ICON);
        // Repair comes from BikeOperation and customer service from BHOperation, so onItemClick
        // must compare against these exact objects.
        types.add(BHOperation.OP_CUSTOM_SERVICE_ICON);
        ((IOperationPanelView) mView).setOperationItems(types);
    }

    @Override
    protected void handleServiceId(int serviceId) {

    }

    @Override
    protected String getOrderId() {
        // Returns an empty string rather than the current order's id.
        return "";
    }

    @Override
    public void onItemClick(OperationType type, boolean isEnable) {
        super.onItemClick(type, isEnable);
        // Matched by identity against the constants added in refreshOperationItems.
        if (type == BHOperation.OP_CUSTOM_SERVICE_ICON) {
            //客服
            BHTrace.trace("ebike_p_riding_customService_ck");
            PassportService passportService = ServiceManager.getInstance().getService(mContext, PassportService.class);
            MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
            WebViewModel webViewModel = new WebViewModel();
            // The token comes from PassportService, and lat and lng are read through two separate
            // getLocationInfo calls.
            webViewModel.url = BHH5Util.getCustomServiceOrder(passportService.getToken(), mapService.getLocationInfo().lat, mapService.getLocationInfo().lng, BHOrderManager.getInstance().getOid());
            webViewModel.isSupportCache = false;
            webViewModel.isPostBaseParams = false;
            Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
            intent.putExtra("web_view_model", webViewModel);
            startActivity(intent);

        } else if (type == BikeOperation.OP_REPAIR_ICON) {
            //修车
            BHTrace.trace("ebike_p_riding_repair_ck");
            Order order = BHOrderManager.getInstance().getOrder();
            // Without a current order the repair page does not open, though the click was already
            // traced.
            if (order != null) {
                WebViewModel vmodel = new WebViewModel();
                vmodel.url = BHH5Util.getRepair(order.bikeId, order.getOrderId(), LocationController.getLocationParam(mContext));
                vmodel.isSupportCache = false;
                vmodel.isPostBaseParams = false;
                Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", vmodel);
                startActivity(intent);
            }
        }
    }

}
