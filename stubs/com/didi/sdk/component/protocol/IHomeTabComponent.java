// Stand-in for the host's IHomeTabComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.component.protocol;

public interface IHomeTabComponent {
}
