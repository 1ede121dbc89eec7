// Stand-in for another business's host class that ServiceRegistry registers under AllServicesFunction (host app not here).
package com.didi.onecar.delegate;

import com.didi.sdk.app.delegate.AllServicesFunction;

public class OneCarAllServicesFunction extends AllServicesFunction {
}
