/*
 * Trip-end fragment for ofo that supplies BikeEndServicePresenter as its presenter group.
 */
package com.didi.bike.htw.template.enservice;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.enservice.BaseEndServiceFragment;
import com.didi.bike.common.template.enservice.BaseEndServiceView;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;

public final class BikeEndServiceFragment extends BaseEndServiceFragment
        implements BaseEndServiceView, IEvaluateOperatingContainerView.ICompViewCreator{

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // The presenter is kept in mTopPresenter and also returned, so the field and the group
        // given to the base fragment are one instance.
        mTopPresenter = new BikeEndServicePresenter(
                getBusinessContext(), getContext(), getArguments());
        return mTopPresenter;
    }
}
