// Stand-in for the host's login SDK environment switch (sign-in is not rebuilt here): always online.
package com.didi.one.login.net;

public class LoginAPI {
    public static boolean isTestNow() {
        return false;
    }
}
