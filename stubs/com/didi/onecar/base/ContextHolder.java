// Stand-in for the host framework's context holder (host app not here).
package com.didi.onecar.base;

public class ContextHolder extends AppContextHolder {
}
