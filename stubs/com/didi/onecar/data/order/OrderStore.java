// Stand-in for the host's store of the current order (host app not here).
package com.didi.onecar.data.order;

public class OrderStore {
    private static Object order;

    public static void setOrder(Object value) {
        order = value;
    }

    public static Object getOrder() {
        return order;
    }

    public static void reset() {
        order = null;
    }
}
