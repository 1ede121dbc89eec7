// Stand-in for the host's IPushComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.component.protocol;

public interface IPushComponent {
}
