// Stand-in for the host's main activity (host app not here).
package com.didi.sdk.app;

import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
}
