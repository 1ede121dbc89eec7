// Stand-in for the host framework's fragment host type (host app not here).
package com.didi.onecar.base;

public interface IFragmentHost {
}
