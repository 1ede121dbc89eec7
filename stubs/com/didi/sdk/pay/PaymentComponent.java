// Stand-in for another business's host class that ServiceRegistry registers under IPaymentComponent (host app not here).
package com.didi.sdk.pay;

public class PaymentComponent implements IPaymentComponent {
}
