// Stand-in for the host framework's base page view type (host app not here).
package com.didi.onecar.base;

public interface IBaseView extends IView {
}
