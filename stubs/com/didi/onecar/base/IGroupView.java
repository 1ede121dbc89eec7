// Stand-in for the host framework's page (group) view type (host app not here).
package com.didi.onecar.base;

public interface IGroupView extends IView {
}
