// Stand-in for the map SDK's element on the map (the map renderer is not here).
package com.didi.common.map.internal;

public interface IMapElement {
    String getTag();

    void setVisible(boolean visible);
}
