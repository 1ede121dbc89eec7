// Stand-in for the host's business context (host app not here).
package com.didi.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.onecar.base.AbsBizFragment;
import com.didi.onecar.base.AbsNormalFragment;
import com.didi.sdk.home.ITitleBarDelegate;
import com.didi.sdk.home.model.BusinessInfo;
import com.didi.sdk.map.ILocation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * What the host hands a business: its activity as context, its business info, the map and the
 * location, and a navigation that shows the business's pages in a container of the activity.
 * The host's title bar and map animations are kept as state only.
 */
public class BusinessContext {
    private static final List<WeakReference<BusinessContext>> ALL = new ArrayList<>();
    private final FragmentActivity activity;
    private final int containerId;
    private final BusinessInfo businessInfo;
    private final Navigation navigation = new Navigation();
    private MapView mapView;
    private ILocation location;
    private View.OnClickListener titleBarBackListener;
    private boolean blockEvent;
    private boolean unOpenReminderHidden;
    private float animationProgress;
    private float alphaProgress;

    public BusinessContext(FragmentActivity activity, int containerId, BusinessInfo businessInfo) {
        this.activity = activity;
        this.containerId = containerId;
        this.businessInfo = businessInfo;
        synchronized (ALL) {
            ALL.add(new WeakReference<>(this));
        }
    }

    /** The contexts the host made for its businesses, the newest first. */
    public BusinessContext[] getAllBizContexts() {
        List<BusinessContext> result = new ArrayList<>();
        synchronized (ALL) {
            for (int i = ALL.size() - 1; i >= 0; i--) {
                BusinessContext context = ALL.get(i).get();
                if (context == null) {
                    ALL.remove(i);
                } else {
                    result.add(context);
                }
            }
        }
        return result.toArray(new BusinessContext[0]);
    }

    /** Set by the host before the business starts: its map view (under the pages) and location source. */
    public void setMap(MapView mapView, ILocation location) {
        this.mapView = mapView;
        this.location = location;
    }

    public Context getContext() {
        return activity;
    }

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public int getSelectIdInt() {
        return businessInfo.getBusinessIdInt();
    }

    public MapView getMapView() {
        return mapView;
    }

    public Map getMap() {
        return mapView != null ? mapView.getMap() : null;
    }

    public ILocation getLocation() {
        return location;
    }

    public INavigation getNavigation() {
        return navigation;
    }

    /** The host here has no title bar over the business. */
    public void getTitleHeight(ITitleBarDelegate.TitleHeightListener listener) {
        listener.getHeight(0);
    }

    public void fillAddressUpdateTitleBar(View.OnClickListener backListener) {
        titleBarBackListener = backListener;
    }

    public void restoreTitleBar() {
        titleBarBackListener = null;
    }

    public void hideUnOpenReminder(boolean hide) {
        unOpenReminderHidden = hide;
    }

    public void setBlockvent(boolean block) {
        blockEvent = block;
    }

    public void setAnimationProgress(float progress) {
        animationProgress = progress;
    }

    public void setAlphaProgress(float progress, int duration) {
        alphaProgress = progress;
    }

    /**
     * The pages of the business, the first one (usually the home page) at the bottom. The home page
     * stays under the others and is told it left and came back; other pages under the top one are
     * detached and made again when shown.
     */
    private class Navigation implements INavigation {
        private final List<Fragment> pages = new ArrayList<>();

        private FragmentManager fm() {
            return activity.getSupportFragmentManager();
        }

        @Override
        public void transition(BusinessContext businessContext, Intent intent) {
            Bundle arguments = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            Fragment page = Fragment.instantiate(activity, intent.getComponent().getClassName(), arguments);
            if (page instanceof AbsNormalFragment) {
                ((AbsNormalFragment) page).setBusinessContext(businessContext);
            }
            FragmentTransaction tx = fm().beginTransaction();
            if (!pages.isEmpty()) {
                Fragment top = pages.get(pages.size() - 1);
                if (pages.size() > 1 && arguments.getBoolean("BUNDLE_KEY_REPLACE_PAGE")) {
                    tx.remove(pages.remove(pages.size() - 1));
                } else if (top instanceof AbsBizFragment) {
                    ((AbsBizFragment) top).onLeaveHome();
                } else {
                    tx.detach(top);
                }
            }
            pages.add(page);
            tx.add(containerId, page).commitAllowingStateLoss();
        }

        @Override
        public boolean popBackStack() {
            return pop(1, null);
        }

        @Override
        public boolean popBackStack(int count) {
            return pop(count, null);
        }

        @Override
        public boolean popBackStack(Bundle arguments) {
            return pop(1, arguments);
        }

        @Override
        public boolean popBackStackToRoot(Bundle arguments) {
            return pop(pages.size() - 1, arguments);
        }

        private boolean pop(int count, Bundle arguments) {
            if (pages.size() <= 1 || count <= 0) {
                return false;
            }
            FragmentTransaction tx = fm().beginTransaction();
            for (; count > 0 && pages.size() > 1; count--) {
                tx.remove(pages.remove(pages.size() - 1));
            }
            Fragment top = pages.get(pages.size() - 1);
            if (top instanceof AbsBizFragment) {
                ((AbsBizFragment) top).onBackToPage(arguments);
            } else {
                if (top instanceof AbsNormalFragment) {
                    ((AbsNormalFragment) top).onBackToPage(arguments);
                }
                tx.attach(top);
            }
            tx.commitAllowingStateLoss();
            return true;
        }

        @Override
        public void showDialog(DialogFragment dialog) {
            dialog.show(fm(), dialog.getClass().getName());
        }

        @Override
        public void dismissDialog(DialogFragment dialog) {
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
