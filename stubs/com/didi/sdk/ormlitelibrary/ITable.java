// Stand-in for the host's ITable type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.ormlitelibrary;

public interface ITable {
}
