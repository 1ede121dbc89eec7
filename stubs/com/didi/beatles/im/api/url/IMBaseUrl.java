// Stand-in for the host's IMBaseUrl type that ServiceRegistry registers providers under (host app not here).
package com.didi.beatles.im.api.url;

public interface IMBaseUrl {
}
