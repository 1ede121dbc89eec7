// Stand-in for another business's host class that ServiceRegistry registers under ITable (host app not here).
package com.didi.sdk.unittest.tb;

import com.didi.sdk.ormlitelibrary.ITable;

public class UUer implements ITable {
}
