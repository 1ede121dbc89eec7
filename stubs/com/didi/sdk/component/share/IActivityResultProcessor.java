// Stand-in for the host's IActivityResultProcessor type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.component.share;

public interface IActivityResultProcessor {
}
