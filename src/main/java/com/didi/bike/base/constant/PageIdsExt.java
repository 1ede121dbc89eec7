/*
 * Integer identifiers for the map display and info confirm pages.
 */
package com.didi.bike.base.constant;

public class PageIdsExt {
    public static final int PAGE_MAP_DISPLAY = 2010;

    public static final int PAGE_INFO_CONFIRM = 2011;
}
