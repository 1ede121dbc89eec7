// Stand-in for the host's login SDK listener types (sign-in is not rebuilt here).
package com.didi.one.login.store;

public class LoginListeners {
    public interface LoginListener {
        void onSucc();

        void onFail();
    }
}
