// Stand-in for the host's AllServicesFunction type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.app.delegate;

public class AllServicesFunction {
}
