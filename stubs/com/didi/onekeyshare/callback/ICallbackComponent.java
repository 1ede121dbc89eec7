// Stand-in for the host's ICallbackComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.onekeyshare.callback;

public interface ICallbackComponent {
}
