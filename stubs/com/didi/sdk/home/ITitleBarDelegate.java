// Stand-in for the host's title bar delegate (host app not here).
package com.didi.sdk.home;

public interface ITitleBarDelegate {
    interface TitleHeightListener {
        void getHeight(int height);
    }
}
