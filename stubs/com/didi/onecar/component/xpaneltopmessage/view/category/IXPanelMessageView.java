// Stand-in for the host framework's top-message view listeners (host app not here).
package com.didi.onecar.component.xpaneltopmessage.view.category;

public interface IXPanelMessageView {

    interface OnLayoutClickListener {
        void onClick();
    }

    interface OnRightClickListener {
        void onClick();
    }
}
