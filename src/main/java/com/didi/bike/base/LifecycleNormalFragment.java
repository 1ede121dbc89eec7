/*
 * Same lifecycle bridging as the home fragment, for other pages: callbacks are forwarded as events
 * to a BHLifecycleRegistry shared with the subclass's top presenter, each step is logged, and the
 * layout is inflated with one retry after resources are ensured. There is no home leave or return
 * handling.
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
import com.didi.onecar.base.AbsNormalFragment;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.business.common.tracking.CommonTracker;

public abstract class LifecycleNormalFragment extends AbsNormalFragment implements LifecycleOwner {
    private static final String logTag = "FragmentLifecycle";
    /**
     * Null until onCreateTopPresenter builds it; getLifecycle returns null before then, and the
     * later callbacks rely on it having run.
     */
    private BHLifecycleRegistry lifecycleRegistry;
    protected ViewGroup mRootView;
    protected LifecyclePresenterGroup mTopPresenter;

    protected final PresenterGroup onCreateTopPresenter() {
        // A fresh registry per call, so each new top presenter starts from the initial lifecycle
        // state.
        lifecycleRegistry = new BHLifecycleRegistry(this);
        mTopPresenter = createPresenter();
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
        // Sent before onInitView, so subclass setup sees a created lifecycle.
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_CREATE);
        LogHelper.d(logTag, "onCreate");
        onInitView(mRootView);
        return mRootView;
    }

    @Override
    protected void onStartImpl() {
        super.onStartImpl();
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_START);
        LogHelper.d(logTag, "onStart");
    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_RESUME);
        LogHelper.d(logTag, "onResume");
    }

    @Override
    protected void onPauseImpl() {
        // Pause and stop go out before the base call; start and resume go out after it.
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_PAUSE);
        LogHelper.d(logTag, "onPause");
        super.onPauseImpl();
    }

    protected void onStopImpl() {
        lifecycleRegistry.sendEvent(Lifecycle.Event.ON_STOP);
        LogHelper.d(logTag, "onStop");
        super.onStopImpl();
    }

    @Override
    protected void onDestroyViewImpl() {
        try {
            // Observer exceptions on ON_DESTROY are logged and swallowed so base teardown still
            // runs.
            lifecycleRegistry.sendEvent(Lifecycle.Event.ON_DESTROY);
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.d(logTag, "lifecycle exception : " + e.getMessage());
        }
        LogHelper.d(logTag, "onDestroy");
        super.onDestroyViewImpl();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract LifecyclePresenterGroup createPresenter();

    protected abstract void onInitView(ViewGroup viewGroup);
}
