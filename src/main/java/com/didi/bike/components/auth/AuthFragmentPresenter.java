/*
 * Presenter behind an auth page that closes the page on back press or when a BIKE_AUTH_BACK event
 * arrives. On being added it subscribes to that event and asks its view to build the auth content.
 * On removal it unsubscribes, so the listener acts only while the presenter is attached.
 */
package com.didi.bike.components.auth;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

public class AuthFragmentPresenter extends LifecyclePresenterGroup<IAuthPageView> {
    private BusinessContext businessContext;

    public AuthFragmentPresenter(BusinessContext businessContext, Context context, Bundle bundle) {
        super(context, bundle);
        this.businessContext = businessContext;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("BIKE_AUTH_BACK", authBackListener);
        // mView must already be set here, since the view builds its child presenters in this call.
        mView.showAuthView();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("BIKE_AUTH_BACK", authBackListener);
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType backType) {
        // The press is always consumed, returning true, after the current page is popped.
        popBackStackTo(null);
        return true;
    }

    /**
     * 退出到指定页面
     *
     * @param extras 指定页面参数,如果null默认退出当前页面
     */
    private void popBackStackTo(Bundle extras) {
        if (extras != null) {
            businessContext.getNavigation().popBackStack(extras);
        } else {
            businessContext.getNavigation().popBackStack();
        }
    }

    private BaseEventPublisher.OnEventListener<Bundle> authBackListener = new BaseEventPublisher.OnEventListener<Bundle>() {
        @Override
        public void onEvent(String key, Bundle bundle) {
            handleBackEvent(key, bundle);
        }

        public void handleBackEvent(String key, Bundle bundle) {
            // The key is checked again so that only BIKE_AUTH_BACK pops a page; its bundle, which
            // may be null, picks the target page.
            if ("BIKE_AUTH_BACK".equals(key)) {
                popBackStackTo(bundle);
            }
        }

    };

}
