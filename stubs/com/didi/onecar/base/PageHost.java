// Stand-in for the host framework's page host type (host app not here).
package com.didi.onecar.base;

public interface PageHost extends PageContext {
}
