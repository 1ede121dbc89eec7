/*
 * Picks the departure presenter for a business and wires it to its view. The ofo business always
 * gets the bike presenter. The ebike business is split further by product id, and any other
 * business, or an unmatched ebike product, yields null.
 */
package com.didi.bike.components.departure;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.departure.BaseDepartureComponent;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.didi.onecar.component.departure.view.DepartureView;

/**
 * 出发地组件
 */
public class DepartureComponent extends BaseDepartureComponent {

    @Override
    public AbsDeparturePresenter onCreatePresenter(PayEntranceParams params) {
        AbsDeparturePresenter presenter = null;
        String fromBusiness = params.businessId;
        Context context = params.businessContext.getContext();
        if ("ofo".equals(fromBusiness)) {
            presenter = new BikeDeparturePresenter(context);
        } else if ("ebike".equals(fromBusiness)) {
            // Only the ebike branch needs the map, and it is passed on only to the product 1010
            // presenter.
            Map map = params.businessContext.getMap();
            presenter = createEbikePresenter(context, params.productId, map);
        }
        return presenter;
    }

    /**
     * Product 1001 maps to the plain ebike presenter and product 1010 to the on-service one, which
     * also takes the map. Any other id returns null.
     */
    private AbsDeparturePresenter createEbikePresenter(Context context, int productId, Map map) {
        AbsDeparturePresenter result = null;
        if (productId == 1001) {
            result = new BHDeparturePresenter(context);
        } else if (productId == 1010) {
            result = new BHOnServiceDeparturePresenter(context, map);
        }
        return result;
    }

    @Override
    public void bind(PayEntranceParams params, DepartureView view, AbsDeparturePresenter presenter) {
        // Guards the null presenter that onCreatePresenter can return for an unmatched business or
        // product.
        if (view == null || presenter == null) {
            return;
        }
        view.setDepartureListener(presenter.getDepartureListener());
    }
}
