/*
 * Fills the unlock-wait operation panel for BH orders with repair and customer-service items and
 * handles their clicks. Each click reads the current order once. It records a trace whose name
 * depends on whether the order state is Timeout, then opens a web page. The repair page is started
 * for a result under REQUEST_CODE_REPAIR, and that result goes straight to the base class.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.components.operation.model.BHOperation;
import com.didi.bike.components.operation.model.BikeOperation;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.List;

public class BHWaitRspOperationPanelPresenter extends OperationPanelPresenter implements BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> {

    /**
     * Request code passed when the repair page is opened for a result.
     */
    public static final int REQUEST_CODE_REPAIR = 2;
    public static final int RESULT_CODE_SERVICE = 4;

    public BHWaitRspOperationPanelPresenter(BusinessContext context) {
        super(context);
    }

    /**
     * Resolves a string resource through BikeResourceUtil using the presenter's context.
     */
    private String getResourceString(int resId) {
        return BikeResourceUtil.getString(mContext, resId);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        addOperationItems(bundle);
    }

    private void addOperationItems(Bundle bundle) {
        // A fixed list of repair then customer service; onItemClick matches these same constants.
        List<OperationType> types = new ArrayList<>();
        types.add(BikeOperation.OP_REPAIR_ICON);
        types.add(BHOperation.OP_CUSTOM_SERVICE_ICON);
        ((IOperationPanelView) mView).setOperationItems(types);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    @Override
    protected void handleServiceId(int serviceId) {

    }

    @Override
    protected String getOrderId() {
        return null;
    }

    @Override
    public void onItemClick(OperationType type, boolean isEnable) {
        super.onItemClick(type, isEnable);
        // Read once per click and shared by both branches, so the trace and the URL see the same
        // order.
        Order order = BHOrderManager.getInstance().getOrder();
        if (type == BikeOperation.OP_REPAIR_ICON) {
            // No trace is recorded when the order or its state is null. Timeout traces the
            // unlockfail event, and any other state traces the unlock event.
            if (order!=null&&order.getState()!=null){
                if (order.getState() == State.Timeout) {
                    BHTrace.trace("ebike_p_unlockfail_repair_ck");
                }else {
                    BHTrace.trace("ebike_p_unlock_repair_ck");
                }
            }
            // The repair page needs an order for its bike id and order id; without one nothing
            // opens.
            if (order != null) {
                WebViewModel vmodel = new WebViewModel();
                vmodel.url = BHH5Util.getRepair(order.bikeId, order.getOrderId(), LocationController.getLocationParam(mContext));
                vmodel.isSupportCache = false;
                vmodel.isPostBaseParams = false;
                Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", vmodel);
                startActivityForResult(intent, REQUEST_CODE_REPAIR);
            }
        } else if (type == BHOperation.OP_CUSTOM_SERVICE_ICON) {
            if (order!=null&&order.getState()!=null){
                if (order.getState() == State.Timeout) {
                    BHTrace.trace("ebike_p_unlockfail_customService_ck");
                }else {
                    BHTrace.trace("ebike_p_unlock_customService_ck");
                }
            }
            PassportService passportService = ServiceManager.getInstance().getService(mContext, PassportService.class);
            MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
            WebViewModel webViewModel = new WebViewModel();
            // Customer service opens even with no order: a null order passes 0L as the order id.
            webViewModel.url = BHH5Util.getCustomServiceOrder(passportService.getToken(), mapService.getLocationInfo().lat, mapService.getLocationInfo().lng, order != null ? order.orderId : 0L);
            webViewModel.isSupportCache = false;
            webViewModel.isPostBaseParams = false;
            Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
            intent.putExtra("web_view_model", webViewModel);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onEvent(String s, BaseEventPublisher.NullEvent event) {
    }
}
