// Stand-in for the host framework's global context (host app not here).
package com.didi.onecar.base;

public class GlobalContext extends AppContextHolder {
}
