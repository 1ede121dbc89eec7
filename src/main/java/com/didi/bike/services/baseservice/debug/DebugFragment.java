/*
 * Service contract that supplies a support-library Fragment for debugging.
 */
package com.didi.bike.services.baseservice.debug;

import android.support.v4.app.Fragment;

import com.didi.bike.services.baseservice.Service;

public interface DebugFragment extends Service {
    Fragment getFragment();
}
