// Stand-in for the host's holder of the current taxi order (host app not here: no taxi business, so none is held).
package com.didi.onecar.business.taxi.utils;

public class TaxiOrderHolder {
    public static Object getOrder() {
        return null;
    }
}
