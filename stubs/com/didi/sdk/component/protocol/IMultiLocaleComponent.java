// Stand-in for the host's IMultiLocaleComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.component.protocol;

public interface IMultiLocaleComponent {
}
