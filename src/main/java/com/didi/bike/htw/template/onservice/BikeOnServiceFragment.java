/*
 * Builds the on-service page: it creates the top presenter as a BikeOnServicePresenter and, once
 * the view exists, adds a require_level argument to the scroll-card presenter's request
 * parameters.
 */
package com.didi.bike.htw.template.onservice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.onservice.BaseOnServiceFragment;
import com.didi.onecar.component.scrollcard.presenter.BikeOnServiceScrollCardPresenter;

import java.util.HashMap;

public class BikeOnServiceFragment extends BaseOnServiceFragment {

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // mTopPresenter is set before returning so the base fragment and this method share one
        // instance; the cast holds because BikeOnServicePresenter extends LifecyclePresenterGroup.
        mTopPresenter = new BikeOnServicePresenter(getBusinessContext(), getArguments());
        return (LifecyclePresenterGroup) mTopPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first so the base class can set up the scroll-card component; the null and
        // instanceof checks skip the update when the card is absent or uses another presenter.
        if (mScrollCardComponent != null && mScrollCardComponent.getPresenter() instanceof BikeOnServiceScrollCardPresenter) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("require_level", 2600);

            ((BikeOnServiceScrollCardPresenter) mScrollCardComponent.getPresenter()).updateRequestParams(args);
        }
    }
}
