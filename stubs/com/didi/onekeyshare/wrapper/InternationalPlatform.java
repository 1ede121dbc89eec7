// Stand-in for another business's host class that ServiceRegistry registers under IPlatform (host app not here).
package com.didi.onekeyshare.wrapper;

public class InternationalPlatform implements IPlatform {
}
