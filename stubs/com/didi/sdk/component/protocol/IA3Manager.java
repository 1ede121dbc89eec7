// Stand-in for the host's IA3Manager type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.component.protocol;

public interface IA3Manager {
}
