/*
 * Fills the end-of-service panel for HTW bike orders with a single repair item and opens the
 * repair web page on click. Both getOrderId and the repair URL take the order from
 * BikeOrderManager.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.components.operation.model.BikeOperation;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 结束服务操作栏模型
 */
public class BikeEndServiceOperationPanelPresenter extends OperationPanelPresenter {

    public BikeEndServiceOperationPanelPresenter(BusinessContext context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        refreshOperationItems();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    /**
     * 刷新操作栏
     */
    private void refreshOperationItems() {
        List<OperationType> types = new ArrayList<>();
        // Only one item is shown, and onItemClick compares against this same constant.
        types.add(BikeOperation.OP_REPAIR_ICON);
        ((IOperationPanelView) mView).setOperationItems(types);
    }

    @Override
    protected void handleServiceId(int serviceId) {

    }

    @Override
    protected String getOrderId() {
        Order order = BikeOrderManager.getInstance().getOrder();
        // Returns an empty string when there is no current order.
        return order != null ? order.getOrderId() : "";
    }

    @Override
    public void onItemClick(OperationType type, boolean isEnable) {
        super.onItemClick(type, isEnable);
        if (type == BikeOperation.OP_REPAIR_ICON) {
            WebViewModel vmodel = new WebViewModel();
            Order order = BikeOrderManager.getInstance().getOrder();
            // The trace and page launch happen only when an order exists. With none, the click
            // does nothing beyond the base class handling.
            if (order != null) {
                BikeTrace.trace("bike_end_ck");
                // The URL uses only the bike id and order id, without the location parameters the
                // BH repair pages add.
                vmodel.url = HTWH5UrlUtil.getRepair(order.bikeId, order.getOrderId());
                vmodel.isSupportCache = false;
                vmodel.isPostBaseParams = false;
                Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", vmodel);
                startActivity(intent);
            }
        }
    }
}
