// Stand-in for the BLE SDK's collection helper: the same as the map SDK's.
package com.didi.common.ble.util;

public class CollectionUtil extends com.didi.common.map.util.CollectionUtil {
}
