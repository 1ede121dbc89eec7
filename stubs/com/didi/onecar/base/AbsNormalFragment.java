// Stand-in for the host framework's page fragment (host app not here).
package com.didi.onecar.base;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.didi.onecar.plugin.IPluginEntrance;
import com.didi.sdk.app.BusinessContext;

/**
 * A page of a business. The real fragment lifecycle calls the *Impl hooks and moves the top
 * presenter (made by onCreateTopPresenter each time the view is made) through the page lifecycle.
 * The navigation hands the business context in before the page is shown.
 */
public abstract class AbsNormalFragment extends Fragment {
    private BusinessContext mBusinessContext;
    private PresenterGroup mPresenter;
    private boolean mViewDestroyed;

    public void setBusinessContext(BusinessContext businessContext) {
        mBusinessContext = businessContext;
    }

    public BusinessContext getBusinessContext() {
        return mBusinessContext != null ? mBusinessContext : BusinessContextHolder.getCurrent();
    }

    protected String currentSID() {
        return getBusinessContext().getBusinessInfo().getBusinessId();
    }

    protected abstract PresenterGroup onCreateTopPresenter();

    PresenterGroup getTopPresenter() {
        return mPresenter;
    }

    /** The top group of the page, which moves between pages. */
    protected PageSwitcher getPageSwitcher() {
        return mPresenter;
    }

    /** Lets the view draw outside each of its parents up to the root (for page animations). */
    protected void parentNoClipChildren(View root, View view) {
        for (View v = view; v != null && v != root && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ((ViewGroup) v.getParent()).setClipChildren(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewDestroyed = false;
        mPresenter = onCreateTopPresenter();
        mPresenter.setHost(this);
        final View view = onCreateViewImpl(inflater, container, savedInstanceState);
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onFirstLayoutDone();
                }
            });
        }
        mPresenter.dispatchAdd(getArguments());
        return view;
    }

    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onFirstLayoutDone() {
    }

    /** Builds the component from the business context, the sid, the page type and the extras. */
    protected <T extends IComponent> void initComponent(T component, String name, ViewGroup container, int type) {
        initComponent(component, name, container, type, null);
    }

    protected <T extends IComponent> void initComponent(T component, String name, ViewGroup container, int type, Bundle extras) {
        ComponentParams params = ComponentParams.create(getBusinessContext(), currentSID(), type);
        if (extras != null) {
            params.extras.putAll(extras);
        }
        params.setActivity(getActivity()).setFragment(this);
        component.init(params, container);
    }

    /** The plug-ins this host loads, by their entrance class. */
    private static final String[] PLUGIN_ENTRANCES = {"com.didi.bike.plugin.BikePluginEntrance"};

    /** A component of the type (named "<type>_common") from the first plug-in that supplies it, or null. */
    protected IComponent newComponent(String type, int pageId) {
        String name = type + "_common";
        for (String entranceClass : PLUGIN_ENTRANCES) {
            IPluginEntrance entrance;
            try {
                entrance = (IPluginEntrance) Class.forName(entranceClass).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (entrance.support(type, name, currentSID(), pageId)) {
                return entrance.newComponent(type, name, currentSID(), pageId);
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartImpl();
    }

    protected void onStartImpl() {
        mPresenter.dispatchPage(PresenterGroup.START, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeImpl();
    }

    protected void onResumeImpl() {
        mPresenter.dispatchPage(PresenterGroup.RESUME, null);
    }

    @Override
    public void onPause() {
        onPauseImpl();
        super.onPause();
    }

    protected void onPauseImpl() {
        mPresenter.dispatchPage(PresenterGroup.PAUSE, null);
    }

    @Override
    public void onStop() {
        onStopImpl();
        super.onStop();
    }

    protected void onStopImpl() {
        mPresenter.dispatchPage(PresenterGroup.STOP, null);
    }

    @Override
    public void onDestroyView() {
        onDestroyViewImpl();
        mViewDestroyed = true;
        mPresenter = null;
        super.onDestroyView();
    }

    protected void onDestroyViewImpl() {
        mPresenter.dispatchRemove();
    }

    /** True once the page is being removed or its view is gone. */
    protected boolean isDestroyed() {
        return mViewDestroyed || isRemoving();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /** The host's back key: the presenters first, else the page is popped. */
    public boolean onBackPressed() {
        if (mPresenter != null && mPresenter.dispatchBackPressed(IPresenter.BackType.BackKey)) {
            return true;
        }
        return getBusinessContext().getNavigation().popBackStack();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return enter ? offerEnterAnimation() : offerExitAnimation();
    }

    protected Animator offerEnterAnimation() {
        return null;
    }

    protected Animator offerExitAnimation() {
        return null;
    }

    /** Called by the navigation on the page that a pop shows again, with the bundle of the pop. */
    public void onBackToPage(Bundle arguments) {
        if (arguments != null) {
            if (getArguments() == null) {
                setArguments(new Bundle());
            }
            getArguments().putAll(arguments);
        }
    }
}
