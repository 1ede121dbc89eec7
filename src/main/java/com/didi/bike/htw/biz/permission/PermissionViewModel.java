/*
 * Holds one observable integer carrying a permission state; the three constants below are the
 * values observers are expected to receive through it.
 */
package com.didi.bike.htw.biz.permission;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;

public class PermissionViewModel extends BaseViewModel {

    public static final int PERMISSION_REQUEST_CHECK = 1;
    public static final int PERMISSION_DENIED = 2;
    public static final int PERMISSION_GRANTED = 3;

    private BHLiveData<Integer> permissionInfo = generateLiveData();

    public BHLiveData<Integer> getPermissionInfo() {
        return permissionInfo;
    }
}
