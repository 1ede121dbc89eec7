// Stand-in for the host's INationTypeComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.nation;

public interface INationTypeComponent {
}
