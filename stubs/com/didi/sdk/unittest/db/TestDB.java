// Stand-in for another business's host class that ServiceRegistry registers under IDB (host app not here).
package com.didi.sdk.unittest.db;

import com.didi.sdk.ormlitelibrary.IDB;

public class TestDB implements IDB {
}
