// Stand-in for the web container's reply to the page.
package com.didi.onehybrid.jsbridge;

public interface CallbackFunction {
    void onCallBack(Object... args);
}
