// Stand-in for the host's string helper under another name (host app not here).
package com.didi.onecar.utils;

public class StringUtil extends StringHelper {
}
