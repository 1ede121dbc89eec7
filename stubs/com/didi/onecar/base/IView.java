// Stand-in for the host framework's presenter view type (host app not here).
package com.didi.onecar.base;

public interface IView extends IComponentView {
}
