// Stand-in for another business's host class that ServiceRegistry registers under IDB (host app not here).
package com.didi.sdk.config.commonconfig.db;

import com.didi.sdk.ormlitelibrary.IDB;

public class CommonDB implements IDB {
}
