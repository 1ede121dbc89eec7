// Stand-in for another business's host class that ServiceRegistry registers under IShareViewAdapter (host app not here).
package com.didi.sdk.component.share;

public class AliShareViewAdapter implements IShareViewAdapter {
}
