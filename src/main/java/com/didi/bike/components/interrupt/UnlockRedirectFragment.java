/*
 * Hosts the unlock interrupt flow as a page without the map: a title bar above a container that
 * holds one interrupt screen at a time. The fragment creates UnlockRedirectPresenter as its root
 * presenter and acts as that presenter's view. When the unlock handler asks for a named screen,
 * showView builds its component, swaps its view into the container, and attaches its presenter
 * under the root with the shared unlock handler. Components are looked up by name, first with the
 * business id appended. Granted permission results are rebroadcast as events.
 */
package com.didi.bike.components.interrupt;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.components.interrupt.subcomp.IComp;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.view.IInterruptView;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.quavinex.HMProviderLoader;
import com.quavinex.anno.HMProvider;

@PageParam(showMap = false)
@HMProvider(alias = "redirect", value = Fragment.class)
public class UnlockRedirectFragment extends LifecycleNormalFragment implements IInterruptContainerView {
    /**
     * These are the values the presenter reads from "key_redirect_from": 1, also its default,
     * starts an unlock, and 2 resumes error handling.
     */
    public static final int FROM_INFO_CONFIRM = 2;
    public static final int FROM_SCAN = 1;
    private IInterruptView currentView;
    private AbsInterruptPresenter currentPresenter;
    private UnlockRedirectPresenter unlockRedirectPresenter;
    private FrameLayout interruptContainer;
    private CommonTitleBar titleBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BikeResourceUtil.hookActivityResource(getActivity());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bike_jump_layout;
    }

    @Override
    protected void onInitView(ViewGroup viewGroup) {
        this.interruptContainer = (FrameLayout) viewGroup.findViewById(R.id.bike_interrupt_container);
        this.titleBar = (CommonTitleBar) viewGroup.findViewById(R.id.bike_title_bar);
        this.titleBar.setTitleBarLineVisible(8);
        this.titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves the whole interrupt page, not just the current screen.
                UnlockRedirectFragment.this.getBusinessContext().getNavigation().popBackStack();
            }
        });
        BikeTrace.trace("bike_loading_sw");
    }

    @Override
    public void showView(String viewName, Bundle bundle) {
        // Requests are ignored while the fragment is not attached, because building a component
        // uses getContext().
        if (isAdded()) {
            if (this.currentView != null && this.currentView.getView() != null) {
                // The old screen is hidden (8 is View.GONE) before the swap; if no component is
                // found, it stays hidden and the container is left unchanged.
                this.currentView.getView().setVisibility(8);
            }
            IComp comp = createComp(viewName, getCurrentBusinessId());
            if (comp != null) {
                this.currentView = comp.getView(getContext());
                this.currentPresenter = comp.getPresenter(getContext());
                if (this.currentView != null) {
                    this.currentView.bindPresenter(this.currentPresenter);
                    this.currentView.setupView(bundle);
                    View view = this.currentView.getView();
                    if (view != null) {
                        // Only one screen is kept in the container, and the new view fills it with
                        // MATCH_PARENT (-1) both ways.
                        this.interruptContainer.removeAllViews();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        this.interruptContainer.addView(view, layoutParams);
                    }
                }
                String title = comp.getTitle(getContext());
                // An empty title keeps whatever the previous screen set.
                if (!StringHelper.isEmpty(title)) {
                    this.titleBar.setTitle(title);
                }
                // The screen presenter joins the root as a child and gets the root's unlock
                // handler, so actions on any screen reach the same handler.
                if (this.currentPresenter != null) {
                    this.currentPresenter.setIView(this.currentView);
                    this.currentPresenter.setUnlockHandler(this.unlockRedirectPresenter.getUnlockHandler());
                    this.unlockRedirectPresenter.addChild(this.currentPresenter);
                }
            }
        }
    }

    // Looks up a business-specific component first, then falls back to the generic one.
    private IComp createComp(String viewName, String businessId) {
        HMProviderLoader loader = HMProviderLoader.load(IComp.class);
        // A business-specific registration wins: view "deposit" with business id "b1" first tries
        // "deposit_b1", then plain "deposit". The result is null if neither is registered or
        // instantiation fails.
        Class firstType = loader.getFirstType(buildCompKey(viewName, businessId));
        if (firstType == null && (firstType = loader.getFirstType(viewName)) == null) {
            return null;
        }
        try {
            // This needs a public no-argument constructor; failures are printed and returned as
            // null, which showView treats as nothing to show.
            return (IComp) firstType.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String buildCompKey(String viewName, String businessId) {
        return viewName + "_" + businessId;
    }

    private String getCurrentBusinessId() {
        return getBusinessContext().getBusinessInfo().getBusinessId();
    }

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // Kept in a field because showView hands its unlock handler to every screen presenter; the
        // fragment itself becomes the presenter's view.
        this.unlockRedirectPresenter = new UnlockRedirectPresenter(getBusinessContext(), getArguments(), currentSID());
        this.unlockRedirectPresenter.setIView(this);
        return this.unlockRedirectPresenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted first result (0 is PERMISSION_GRANTED) is broadcast, with the request
        // code as payload; denials produce no event.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            BaseEventPublisher.getPublisher().publish("ofo_home_permission_result", Integer.valueOf(requestCode));
        }
    }
}
