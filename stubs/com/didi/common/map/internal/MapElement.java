// Stand-in for the map SDK: what every element kept on the map holds (the map renderer is not here).
package com.didi.common.map.internal;

public abstract class MapElement implements IMapElement {
    private final String tag;
    private boolean visible = true;

    protected MapElement(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
