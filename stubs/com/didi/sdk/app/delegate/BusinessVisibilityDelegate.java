// Stand-in for the host's BusinessVisibilityDelegate type (host app not here).
package com.didi.sdk.app.delegate;

public interface BusinessVisibilityDelegate {
}
