// Stand-in for the host's IDB type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.ormlitelibrary;

public interface IDB {
}
