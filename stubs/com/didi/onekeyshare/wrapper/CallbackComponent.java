// Stand-in for another business's host class that ServiceRegistry registers under ICallbackComponent (host app not here).
package com.didi.onekeyshare.wrapper;

import com.didi.onekeyshare.callback.ICallbackComponent;

public class CallbackComponent implements ICallbackComponent {
}
