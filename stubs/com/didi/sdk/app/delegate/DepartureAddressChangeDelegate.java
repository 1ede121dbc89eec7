// Stand-in for the host's DepartureAddressChangeDelegate type (host app not here).
package com.didi.sdk.app.delegate;

public interface DepartureAddressChangeDelegate {
}
