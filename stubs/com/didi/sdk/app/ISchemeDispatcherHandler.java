// Stand-in for the host's ISchemeDispatcherHandler type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.app;

public interface ISchemeDispatcherHandler {
}
