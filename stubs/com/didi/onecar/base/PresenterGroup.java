// Stand-in for the host framework's presenter group (host app not here).
package com.didi.onecar.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds child presenters and passes the page lifecycle, activity results and back presses on to
 * them. A child added after the group was added gets onAdd at once. The top group of a page is
 * also its page switcher: it moves between pages through the business context's navigation.
 */
public class PresenterGroup<V extends IComponentView> extends IPresenter<V> implements LifecycleOwner, PageSwitcher {
    static final int START = 1, RESUME = 2, PAUSE = 3, STOP = 4, LEAVE_HOME = 5, BACK_HOME = 6;

    protected Bundle mArguments;
    private final Map<IPresenter, Bundle> mChildren = new LinkedHashMap<>();
    private boolean mAdded;
    private Fragment mHost;

    public PresenterGroup(Context context, Bundle arguments) {
        super(context);
        mArguments = arguments;
    }

    void setHost(Fragment host) {
        mHost = host;
    }

    public void addChild(IPresenter child) {
        addChild(child, mArguments);
    }

    public void addChild(IPresenter child, Bundle arguments) {
        if (child == null || mChildren.containsKey(child)) {
            return;
        }
        child.mParent = this;
        mChildren.put(child, arguments);
        if (mAdded) {
            child.dispatchAdd(arguments);
        }
    }

    public void removeChild(IPresenter child) {
        if (child != null && mChildren.remove(child) != null && mAdded) {
            child.dispatchRemove();
        }
    }

    private List<IPresenter> children() {
        return new ArrayList<>(mChildren.keySet());
    }

    @Override
    void dispatchAdd(Bundle arguments) {
        List<IPresenter> pending = children();
        mAdded = true;
        onAdd(arguments);
        for (IPresenter child : pending) {
            if (mChildren.containsKey(child)) {
                child.dispatchAdd(mChildren.get(child));
            }
        }
    }

    @Override
    void dispatchRemove() {
        List<IPresenter> list = children();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).dispatchRemove();
        }
        mAdded = false;
        super.dispatchRemove();
    }

    @Override
    void dispatchPage(int event, Bundle arguments) {
        super.dispatchPage(event, arguments);
        for (IPresenter child : children()) {
            child.dispatchPage(event, arguments);
        }
    }

    @Override
    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        super.dispatchActivityResult(requestCode, resultCode, data);
        for (IPresenter child : children()) {
            child.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /** The children are asked first, the last added first; then the group itself. */
    @Override
    public boolean dispatchBackPressed(BackType type) {
        List<IPresenter> list = children();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).dispatchBackPressed(type)) {
                return true;
            }
        }
        return onBackPressed(type);
    }

    @Override
    public Fragment getHost() {
        return mHost != null ? mHost : super.getHost();
    }

    @Override
    public PresenterGroup getPageSwitcher() {
        return mParent != null ? mParent.getPageSwitcher() : this;
    }

    /** The host fragment's lifecycle. */
    @Override
    public Lifecycle getLifecycle() {
        return getHost().getLifecycle();
    }

    private BusinessContext businessContext() {
        return ((AbsNormalFragment) getHost()).getBusinessContext();
    }

    @Override
    public void forward(Class<? extends Fragment> page, Bundle arguments) {
        forward(page, arguments, null);
    }

    @Override
    public void forward(Class<? extends Fragment> page, Bundle arguments, FragmentAnimation animation) {
        BusinessContext bc = businessContext();
        Intent intent = new Intent(bc.getContext(), page);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        bc.getNavigation().transition(bc, intent);
    }

    public void openPage(Class<? extends Fragment> page, Bundle arguments) {
        forward(page, arguments);
    }

    @Override
    public void goBack() {
        businessContext().getNavigation().popBackStack();
    }

    @Override
    public void goBack(Bundle arguments) {
        businessContext().getNavigation().popBackStack(arguments);
    }

    @Override
    public void goBackToRoot() {
        goBackToRoot(null);
    }

    public void goBackToRoot(Bundle arguments) {
        businessContext().getNavigation().popBackStackToRoot(arguments);
    }

    @Override
    public void back() {
        goBack();
    }

    @Override
    public void closePage() {
        goBack();
    }

    @Override
    public void dismissTopPage() {
        goBack();
    }

    /** Back to the home page of the business. */
    public void goBackToHome() {
        goBackToRoot();
    }

    /** Back to the page this one was opened from (the order history). */
    public void goBackToHistory() {
        goBack();
    }
}
