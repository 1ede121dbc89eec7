// Stand-in for the host framework's view type under its short name (host app not here).
package com.didi.onecar.base;

public interface o extends IView {
}
