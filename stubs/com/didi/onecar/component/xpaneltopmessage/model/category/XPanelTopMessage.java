// Stand-in for the host framework's top message (host app not here).
package com.didi.onecar.component.xpaneltopmessage.model.category;

import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;

public abstract class XPanelTopMessage extends AbsXPanelTopMessageModel {
    protected XPanelTopMessage(TYPE type) {
        super(type);
    }
}
