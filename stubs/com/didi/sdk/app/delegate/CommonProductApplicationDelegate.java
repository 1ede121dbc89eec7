// Stand-in for another business's host class that ServiceRegistry registers under ApplicationDelegate (host app not here).
package com.didi.sdk.app.delegate;

public class CommonProductApplicationDelegate extends ApplicationDelegate {
}
