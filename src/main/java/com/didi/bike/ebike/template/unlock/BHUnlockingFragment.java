/*
 * Shows the e-bike unlocking screen, registered under the "ebike/unlocking" alias with the unlock
 * title. After the base view is built, a SimpleDisplayComponent is created with BIZ_ID and the
 * fragment arguments. Its view is laid over the whole body container, and its presenter is added
 * as a child of the top presenter, a BHUnlockingPresenter.
 */
package com.didi.bike.ebike.template.unlock;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.waitrsp.BaseUnlockingFragment;
import com.didi.bike.components.simpledisplay.SimpleDisplayComponent;
import com.didi.bike.utils.ComponentUtil;
import com.didi.onecar.base.IFragmentHost;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike/unlocking", value = Fragment.class)
public class BHUnlockingFragment extends BaseUnlockingFragment implements
        IFragmentHost, IBannerContainerView.ContentChangeListener {

    private SimpleDisplayComponent simpleDisplayComponent;
    /**
     * Business id passed to initComponent for the overlay component.
     */
    private final static int BIZ_ID = 1005;


    @Override
    protected LifecyclePresenterGroup createPresenter() {
        return new BHUnlockingPresenter(getBusinessContext(), getArguments());
    }


    @Override
    protected int getTitleResId() {
        return R.string.bh_unlocking_title_unlock;
    }

    @Override
    protected void initView(ViewGroup bodyContainer) {
        super.initView(bodyContainer);
        addFloatView(bodyContainer);
    }

    private void addFloatView(ViewGroup bodyContainer) {
        simpleDisplayComponent = new SimpleDisplayComponent();
        initComponent(simpleDisplayComponent, null, bodyContainer, BIZ_ID, getArguments());
        // The component may produce no view; then nothing is added to the layout, but its
        // presenter can still be attached below.
        if(ComponentUtil.getView(simpleDisplayComponent)!=null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bodyContainer.addView(ComponentUtil.getView(simpleDisplayComponent), lp);
        }
        // Without a top presenter the component's presenter is left unattached.
        if(mTopPresenter!=null){
            mTopPresenter.addChild(simpleDisplayComponent.getPresenter());
        }

    }

}
