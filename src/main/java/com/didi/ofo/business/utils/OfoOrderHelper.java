package com.didi.ofo.business.utils;

import com.didi.ofo.business.model.OfoOrder;
import com.didi.onecar.data.order.OrderStore;

/**
 * Reads the ofo order that the host's order store holds.
 */
public final class OfoOrderHelper {

    private OfoOrderHelper() {
    }

    /**
     * @return null when the store holds no order or another business's order
     */
    public static OfoOrder getOrder() {
        Object order = OrderStore.getOrder();
        return order instanceof OfoOrder ? (OfoOrder) order : null;
    }
}
