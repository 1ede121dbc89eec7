/*
 * Home-page fragment base that forwards its own callbacks as events to a private
 * BHLifecycleRegistry and shares that registry with the subclass's top presenter, so LiveData
 * observed through the presenter follows the fragment. The view is inflated from getLayoutRes with
 * one retry after resources are ensured. Leaving and returning to home replay pause and resume and
 * toggle the shown flag.
 */
package com.didi.bike.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.ofo.business.utils.OfoResourceUtil;
import com.didi.onecar.base.AbsBizFragment;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.business.common.tracking.CommonTracker;

public abstract class LifecycleHomeFragment<T extends LifecyclePresenterGroup> extends AbsBizFragment implements LifecycleOwner {
    private static final String logTag = "LifecycleHomeFragment";
    /**
     * Built with the fragment, so getLifecycle has a registry even before the presenter exists.
     */
    private BHLifecycleRegistry lifecycleRegistry = new BHLifecycleRegistry(this);
    protected ViewGroup mRootView;
    protected T mTopPresenter;
    /**
     * Starts true; cleared on leaving home, set again on returning.
     */
    private boolean shown = true;

    protected final PresenterGroup onCreateTopPresenter() {
        mTopPresenter = createPresenter();
        // Without this the presenter's getLifecycle returns null.
        mTopPresenter.setLifecycleRegistry(lifecycleRegistry);
        return mTopPresenter;
    }

    @Nullable
    @Override
    protected final View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateViewImpl(inflater, container, savedInstanceState);
        try {
            mRootView = (ViewGroup) inflater.inflate(getLayoutRes(), container, false);
        } catch (Resources.NotFoundException e) {
            CommonTracker.trackEvent("ofo_home_layout_inflate_error");
            LogHelper.e("plugin", "" + e.toString());
            OfoResourceUtil.ensureResources(inflater.getContext());
            mRootView = (ViewGroup) inflater.inflate(getLayoutRes(), container, false);
        }
        // Sent after inflation and before onInitView, so subclass setup sees a created lifecycle.
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_CREATE);
        onInitView(mRootView);
        return mRootView;
    }

    @Override
    protected void onStartImpl() {
        super.onStartImpl();
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPauseImpl() {
        // Pause and stop go out before calling the base, mirroring start and resume, which go out
        // after it.
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_PAUSE);
        super.onPauseImpl();
    }

    protected void onStopImpl() {
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_STOP);
        super.onStopImpl();
    }

    @Override
    protected void onDestroyViewImpl() {
        // Exceptions from observers reacting to ON_DESTROY are logged and swallowed so the base
        // teardown still runs.
        try {
            lifecycleRegistry.sendEvent(Lifecycle.Event.ON_DESTROY);
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.d(logTag, "lifecycle exception : " + e.getMessage());
        }
        super.onDestroyViewImpl();
    }

    @Override
    protected void onLeaveHomeImpl() {
        shown = false;
        // Moves the registry back to the started state without a real fragment pause;
        // onBackHomeImpl sends the matching resume.
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_PAUSE);
        super.onLeaveHomeImpl();
    }

    @Override
    protected void onBackHomeImpl() {
        shown = true;
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_RESUME);
        super.onBackHomeImpl();
    }

    protected boolean isShown() {
        return shown;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract T createPresenter();

    protected abstract void onInitView(ViewGroup viewGroup);
}
