// Stand-in for the host framework's top message of this kind (host app not here).
package com.didi.onecar.component.xpaneltopmessage.model.category;

public class CommonMessageModel extends XPanelTopMessage {
    public CommonMessageModel(TYPE type) {
        super(type);
    }
}
