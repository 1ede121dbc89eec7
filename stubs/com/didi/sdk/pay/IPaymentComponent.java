// Stand-in for the host's IPaymentComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.pay;

public interface IPaymentComponent {
}
