/*
 * End-of-service fragment for ebike whose only logic here is supplying its presenter:
 * createPresenter builds a BHEndServicePresenter from the fragment's business context, context and
 * arguments.
 */
package com.didi.bike.ebike.template.enservice;

import android.support.v4.app.Fragment;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.enservice.BaseEndServiceFragment;
import com.didi.bike.common.template.enservice.BaseEndServiceView;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike/endservice", value = Fragment.class)
public final class BHEndServiceFragment extends BaseEndServiceFragment implements BaseEndServiceView,
        IEvaluateOperatingContainerView.ICompViewCreator {

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // The presenter is also stored in the inherited mTopPresenter, so inherited code reading
        // that field sees the same instance that is returned.
        mTopPresenter = new BHEndServicePresenter(getBusinessContext(), getContext(), getArguments());
        return mTopPresenter;
    }
}
