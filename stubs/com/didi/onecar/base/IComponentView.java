// Stand-in for the host framework's component view type (host app not here).
package com.didi.onecar.base;

public interface IComponentView extends ComponentView {
}
