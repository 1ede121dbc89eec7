// Stand-in for the host's soft input helper (host app not here).
package com.didi.onecar.business.driverservice.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class TempUtil {
    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    public static void setSoftInputMode(Fragment fragment, int mode) {
        if (fragment != null) {
            setSoftInputMode(fragment.getActivity(), mode);
        }
    }
}
