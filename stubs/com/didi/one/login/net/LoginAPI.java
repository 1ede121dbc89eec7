// Stand-in for the host's login SDK environment switch (sign-in is not rebuilt here): online unless set to test.
package com.didi.one.login.net;

public class LoginAPI {
    private static boolean testNow;

    public static void setTestNow(boolean test) {
        testNow = test;
    }

    public static boolean isTestNow() {
        return testNow;
    }
}
