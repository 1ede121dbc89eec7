// Stand-in for another business's host class that ServiceRegistry registers under LocateKeeper (host app not here).
package com.didi.sdk.app;

import com.didi.sdk.map.LocateKeeper;

public class OneAlarmLocateKeeper extends LocateKeeper {
}
