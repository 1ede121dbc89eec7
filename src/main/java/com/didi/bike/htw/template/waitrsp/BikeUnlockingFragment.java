/*
 * Unlocking wait page whose presenter is a BikeUnlockingPresenter built from the business context
 * and fragment arguments.
 */
package com.didi.bike.htw.template.waitrsp;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.waitrsp.BaseUnlockingFragment;

public class BikeUnlockingFragment extends BaseUnlockingFragment {
    @Override
    protected LifecyclePresenterGroup createPresenter() {
        return new BikeUnlockingPresenter(getBusinessContext(), getArguments());
    }
}
