package com.didi.bike.base.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.didi.bike.base.receiver.QrResultHandler;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PageContext;
import com.didi.onecar.base.PageSwitcher;
import com.didi.sdk.app.BusinessContext;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.quavinex.HMProviderLoader;

import java.util.Map;

/**
 * Shows a business's pages by name. A page is the fragment registered with @HMProvider under
 * "sid/name" (e.g. "ebike/unlocking") or else under the name alone (e.g. "redirect"); its
 * {@link PageParam} gives the "BUNDLE_KEY_MAP_NEED" argument unless the caller set one.
 */
public abstract class BaseRouter {

    /** Sent by {@link #switchBiz}: the host shows the business named by the extra "key_sid". */
    public static final String ACTION_SWITCH_BIZ = "com.didi.bike.action.SWITCH_BIZ";

    protected abstract String getSID();

    public void showPage(BusinessContext businessContext, String page) {
        showPage(businessContext, page, null);
    }

    public void showPage(BusinessContext businessContext, String page, Bundle args) {
        if (page == null) {
            return; // an order state without a page
        }
        Class<? extends Fragment> fragment = findPage(page);
        Intent intent = new Intent();
        intent.setClass(businessContext.getContext(), fragment);
        intent.putExtras(pageArgs(fragment, args));
        businessContext.getNavigation().transition(businessContext, intent);
    }

    public void showPage(PageContext pageContext, String page) {
        showPage(pageContext, page, null);
    }

    /**
     * The page contexts of the plug-in's presenters and handlers are page switchers.
     */
    public void showPage(PageContext pageContext, String page, Bundle args) {
        if (page == null) {
            return;
        }
        Class<? extends Fragment> fragment = findPage(page);
        ((PageSwitcher) pageContext).forward(fragment, pageArgs(fragment, args));
    }

    private Class<? extends Fragment> findPage(String page) {
        Map<String, Class<? extends Fragment>> pages = HMProviderLoader.load(Fragment.class).getAliasType();
        Class<? extends Fragment> fragment = pages.get(getSID() + "/" + page);
        if (fragment == null) {
            fragment = pages.get(page);
        }
        if (fragment == null) {
            throw new IllegalArgumentException("no page " + page + " for " + getSID());
        }
        return fragment;
    }

    private static Bundle pageArgs(Class<? extends Fragment> fragment, Bundle args) {
        Bundle pageArgs = args == null ? new Bundle() : new Bundle(args);
        PageParam param = fragment.getAnnotation(PageParam.class);
        if (param != null && !pageArgs.containsKey("BUNDLE_KEY_MAP_NEED")) {
            pageArgs.putBoolean("BUNDLE_KEY_MAP_NEED", param.showMap());
        }
        return pageArgs;
    }

    /**
     * Shows the home page of the business named by params' "key_sid", with params as its
     * arguments; the home page then switches to that business and hands it the scanned code.
     */
    public static void goHome(BusinessContext businessContext, Bundle params) {
        Fragment home = ServiceLoader.load(Fragment.class, params.getString("key_sid")).get();
        Intent intent = new Intent();
        intent.setClass(businessContext.getContext(), home.getClass());
        intent.putExtras(params);
        businessContext.getNavigation().transition(businessContext, intent);
    }

    public static void switchBiz(Context context, String sid) {
        context.sendBroadcast(new Intent(ACTION_SWITCH_BIZ).putExtra("key_sid", sid));
    }

    /**
     * Hands a scanned code to the QrResultHandler of the business sid, on that business's context.
     */
    public static void dispatchQrResult(Context context, String sid, String code) {
        QrResultHandler handler = HMProviderLoader.load(QrResultHandler.class).getFirstInstance(sid);
        if (handler != null) {
            handler.handleQrResult(HTWBizUtil.getBizContext(sid), code);
        }
    }
}
