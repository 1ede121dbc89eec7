/*
 * Page-level presenter for the auth fragment. When added, it subscribes to the "BIKE_AUTH_BACK"
 * event and asks its view to build the auth UI; when removed, it unsubscribes. Both that event and
 * the back key pop the business navigation stack, passing the event's Bundle when one is present.
 */
package com.didi.bike.components.auth;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

public class SesameAuthFragmentPresenter extends LifecyclePresenterGroup<IAuthPageView> {
    private BusinessContext businessContext;

    public SesameAuthFragmentPresenter(BusinessContext bContext, Context context, Bundle arguments) {
        super(context, arguments);
        businessContext = bContext;
    }

    /**
     * Kept in a field so the same instance is given to subscribe and unsubscribe.
     */
    private BaseEventPublisher.OnEventListener<Bundle> authBackListener = new BaseEventPublisher.OnEventListener<Bundle>() {
        @Override
        public void onEvent(String key, Bundle bundle) {
            handleBackEvent(key,(Bundle) bundle);
        }

        public void handleBackEvent(String eventKey, Bundle bundle) {
            if ("BIKE_AUTH_BACK".equals(eventKey)) {
                navigateBack(bundle);
            }
        }
    };
    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("BIKE_AUTH_BACK",authBackListener);
        // mView must already be bound here; the fragment binds it in onInitView.
        mView.showAuthView();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("BIKE_AUTH_BACK",authBackListener);
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType type) {
        // The back key always pops without a Bundle and reports true.
        navigateBack(null);
        return true;
    }

    private void navigateBack(Bundle bundle) {
        if(bundle!=null){
            businessContext.getNavigation().popBackStack(bundle);
        }else{
            businessContext.getNavigation().popBackStack();
        }
    }
}
