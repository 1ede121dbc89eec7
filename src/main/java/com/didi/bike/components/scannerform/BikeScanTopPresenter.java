/*
 * A presenter group for an IGroupView that only passes its context and bundle to PresenterGroup;
 * BikeScanFragment uses its own nested class of the same name.
 */
package com.didi.bike.components.scannerform;

import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.IGroupView;
import com.didi.onecar.base.PresenterGroup;

public class BikeScanTopPresenter extends PresenterGroup<IGroupView> {

    public BikeScanTopPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }
}
