// Stand-in for the host framework's home web layer callbacks (host app not here).
package com.didi.onecar.component.homeweb.model;

public class HomeWebModel {

    public interface HomeWebOnCloseClick {
        void onCloseClick();
    }

    public interface HomeWebCloseCallback {
        void onCloseCallBack();
    }
}
