// Stand-in for the host's card panel card (host library not here).
package com.didichuxing.xpanel.base;

/** A card of the panel: its id, what it shows and its order level. */
public class XPanelCardData {
    public final String id;
    public final Object object;
    public final int level;

    private XPanelCardData(Builder builder) {
        id = builder.id;
        object = builder.object;
        level = builder.level;
    }

    public static class Builder {
        private String id;
        private Object object;
        private int level;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder object(Object object) {
            this.object = object;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public XPanelCardData build() {
            return new XPanelCardData(this);
        }
    }
}
