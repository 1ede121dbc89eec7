// Stand-in for the map SDK's vendor list (the map renderer is not here).
package com.didi.common.map;

public enum MapVendor {
    DIDI, GOOGLE
}
