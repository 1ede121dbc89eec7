// Stand-in for the host's business product type (host app not here).
package com.didi.onecar.business.car.model;

public class BusinessProduct {
}
