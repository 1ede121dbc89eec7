/*
 * Hosts the e-bike riding screen, registered under the "ebike/riding" alias. It builds a
 * BHOnServicePresenter as the top presenter, keeps the base return component, and adds a departure
 * component whose presenter joins that top presenter.
 */
package com.didi.bike.ebike.template.riding;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.onservice.BaseOnServiceFragment;
import com.didi.bike.components.departure.DepartureComponent;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike/riding", value = Fragment.class)
public class BHOnServiceFragment extends BaseOnServiceFragment {

    private DepartureComponent departureComponent;

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // Stored in mTopPresenter so the departure component's presenter can be attached to it
        // later in initChildComponents.
        mTopPresenter = new BHOnServicePresenter(getBusinessContext(), getArguments());
        return mTopPresenter;
    }


    @Override
    protected boolean needReturnComponent() {
        return true;
    }


    @Override
    protected void initChildComponents(ViewGroup bodyContainer) {
        super.initChildComponents(bodyContainer);
        addSimpleDisplayComponent(bodyContainer);
    }

    private void addSimpleDisplayComponent(ViewGroup bodyContainer) {
        departureComponent = new DepartureComponent();
        initComponent(departureComponent, bodyContainer, 1010);
        addComponentPresenter(mTopPresenter,departureComponent.getPresenter());
        // The cast assumes the component's presenter is an AbsDeparturePresenter; init is skipped
        // when there is none.
        if (departureComponent.getPresenter()!=null){
            ((AbsDeparturePresenter) departureComponent.getPresenter()).init();
        }
    }
}
