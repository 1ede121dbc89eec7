// Stand-in for the host's IPayProxy type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.pay;

public interface IPayProxy {
}
