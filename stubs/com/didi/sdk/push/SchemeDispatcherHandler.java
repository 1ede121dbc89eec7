// Stand-in for another business's host class that ServiceRegistry registers under ISchemeDispatcherHandler (host app not here).
package com.didi.sdk.push;

import com.didi.sdk.app.ISchemeDispatcherHandler;

public class SchemeDispatcherHandler implements ISchemeDispatcherHandler {
}
