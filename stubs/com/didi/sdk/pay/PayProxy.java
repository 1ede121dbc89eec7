// Stand-in for another business's host class that ServiceRegistry registers under IPayProxy (host app not here).
package com.didi.sdk.pay;

public class PayProxy implements IPayProxy {
}
