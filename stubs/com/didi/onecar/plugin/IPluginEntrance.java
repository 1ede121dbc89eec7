// Stand-in for the host framework's plug-in entrance contract (host app not here).
package com.didi.onecar.plugin;

import com.didi.onecar.base.IComponent;

/** What the host asks a plug-in: which components it supplies, a component, and its delegates. */
public interface IPluginEntrance {
    boolean support(String type, String cmpName, String bizType, int pageId);

    IComponent newComponent(String type, String cmpName, String bizType, int pageId);

    IDelegateFactory newDelegateFactory();
}
