// Stand-in for the host framework's payment component base (host app not here).
package com.didi.onecar.component.payment;

public abstract class AbsPayComponent extends AbsPaymentComponent {
}
