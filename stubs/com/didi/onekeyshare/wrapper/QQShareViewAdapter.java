// Stand-in for another business's host class that ServiceRegistry registers under IShareViewAdapter (host app not here).
package com.didi.onekeyshare.wrapper;

import com.didi.sdk.component.share.IShareViewAdapter;

public class QQShareViewAdapter implements IShareViewAdapter {
}
