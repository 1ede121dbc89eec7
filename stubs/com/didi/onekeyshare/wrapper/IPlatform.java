// Stand-in for the host's IPlatform type that ServiceRegistry registers providers under (host app not here).
package com.didi.onekeyshare.wrapper;

public interface IPlatform {
}
