/*
 * Static helpers for the bike flow that move between pages, toggle the soft keyboard, read the
 * departure city and find a business context. Page opens come in pairs: one version builds an
 * Intent and hands it to the BusinessContext navigation, the other passes a Bundle to
 * PresenterGroup.openPage. Each page Bundle carries the "BUNDLE_KEY_MAP_NEED" flag, and the status
 * pages also carry "flag_is_htw" and "flag_from_history". goBackHomeOrHistory later reads
 * "flag_from_history" to choose where to return. Every navigation helper returns without doing
 * anything when its context or group is null.
 */
package com.didi.bike.htw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.didi.bike.components.auth.HKAuthFragment;
import com.didi.bike.components.auth.MainlandAuthFragment;
import com.didi.bike.components.interrupt.UnlockRedirectFragment;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;
import com.didi.bike.htw.template.enservice.BikeEndServiceFragment;
import com.didi.bike.htw.template.onservice.BikeOnServiceFragment;
import com.didi.bike.htw.template.waitrsp.BikeUnlockingFragment;
import com.didi.bike.utils.SystemUtil;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.BusinessContextHolder;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.unifiedPay.component.model.PayParam;

import java.util.Random;

public class HTWBizUtil {

    /**
     * True only when the Bundle exists and has "flag_is_htw" set to true, so a Bundle made by
     * createBikeParam passes and a null or empty one does not.
     */
    public static boolean isHTWBiz(Bundle paramsBundle) {
        return paramsBundle != null && paramsBundle.getBoolean("flag_is_htw");
    }

    public static Bundle createBikeParam() {
        Bundle paramsBundle = new Bundle();
        paramsBundle.putBoolean("flag_is_htw", true);
        return paramsBundle;
    }

    /**
     * Strips every dot from the version name, so "6.2.10" becomes "6210"; a null or empty name
     * gives "" rather than null.
     */
    public static String getAppVersion(Context context) {
        String versionName = SystemUtil.getVersionName(context);
        return TextUtils.isEmpty(versionName) ? "" : versionName.replace(".", "");
    }


    public static void showKeyboard(Context mContext, View view) {
        InputMethodManager inputmgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmgr.showSoftInput(view, 0);
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and with no view there is
     * no window token, so the keyboard is left alone.
     */
    public static void closeKeyboard(Fragment context) {
        if (context == null) {
            return;
        }
        Activity activity = context.getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Follows the departure address, its address and its base_info, and returns -1 if any link in
     * that chain is null.
     */
    public static int getDepartureCityId() {
        return DepartureLocationStore.getInstance().getDepartureAddress() != null
                && DepartureLocationStore.getInstance().getDepartureAddress().getAddress() != null
                && DepartureLocationStore.getInstance().getDepartureAddress().getAddress().base_info != null
                ? DepartureLocationStore.getInstance().getDepartureAddress().getAddress().base_info.city_id : -1;
    }

    public static void jumpPage(State state, BusinessContext context) {
        jumpPage(state, context, false);
    }

    /**
     * 根据不同的用车状态，对不同用车状态页面进行跳转
     *
     * @param fromHistory 是否从历史订单页面push出去的,根据该值决定返回时返回到主页还是历史订单页面
     */
    public static void jumpPage(State state, BusinessContext context, boolean fromHistory) {
        // States other than Unlocking, Riding, Pay, Paid and PayClose leave toCls null, so no
        // navigation happens.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Class toCls = null;
        bundle.putBoolean("flag_is_htw", true);
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", true);
        // goBackHomeOrHistory reads this flag when the user leaves the page.
        bundle.putBoolean("flag_from_history", fromHistory);
        if (state == State.Unlocking) {
            toCls = BikeUnlockingFragment.class;
        } else if (state == State.Riding) {
            toCls = BikeOnServiceFragment.class;
        } else if (state == State.Pay || state == State.Paid || state == State.PayClose) {
            toCls = BikeEndServiceFragment.class;
            // The payment pages need the current order's outTradeId, which is wrapped in a
            // PayParam under "pay_param".
            Order order = BikeOrderManager.getInstance().getOrder();
            PayParam payParam = new PayParam();
            payParam.outTradeId = order.outTradeId;
            bundle.putSerializable("pay_param", payParam);
        }
        if (toCls != null) {
            Intent intent = new Intent();
            intent.setClass(context.getContext(), toCls);
            intent.putExtras(bundle);
            context.getNavigation().transition(context, intent);
        }
    }

    public static void gotoCertPage(BusinessContext context) {
        gotoCertPage(context, false);
    }

    /**
     * When start is true, "BUNDLE_KEY_REPLACE_PAGE" is set, and the navigation reads it when
     * opening the mainland auth page.
     */
    public static void gotoCertPage(BusinessContext context, boolean start) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        bundle.putBoolean("BUNDLE_KEY_REPLACE_PAGE", start);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context.getContext(), MainlandAuthFragment.class);
        context.getNavigation().transition(context, intent);
    }

    public static void gotoCertPage(PresenterGroup presenterGroup, boolean start) {
        if (presenterGroup == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        bundle.putBoolean("BUNDLE_KEY_REPLACE_PAGE", start);
        presenterGroup.openPage(MainlandAuthFragment.class, bundle);
    }

    public static void gotoCertPage(PresenterGroup presenterGroup) {
        gotoCertPage(presenterGroup, false);
    }

    public static void gotoHKCertPage(PresenterGroup presenterGroup) {
        if (presenterGroup == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        presenterGroup.openPage(HKAuthFragment.class, bundle);
    }

    /**
     * The sub channel records how the redirect page was reached: 100 when start is true and 99
     * otherwise. The scan result is passed on unchanged, and may be null.
     */
    public static void gotoRedirectPage(BusinessContext bizCtx, String scanResult, boolean start) {
        if (bizCtx == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_scan_result", scanResult);
        if (start) {
            bundle.putInt("key_sub_channel", 100);

        } else {
            bundle.putInt("key_sub_channel", 99);

        }
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        Intent intent = new Intent();
        intent.setClass(bizCtx.getContext(), UnlockRedirectFragment.class);
        intent.putExtras(bundle);
        bizCtx.getNavigation().transition(bizCtx, intent);
    }

    public static void gotoRedirectPage(PresenterGroup presenterGroup, String scanResult, boolean start) {
        if (presenterGroup == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_scan_result", scanResult);
        if (start) {
            bundle.putInt("key_sub_channel", 100);

        } else {
            bundle.putInt("key_sub_channel", 99);

        }
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        presenterGroup.openPage(UnlockRedirectFragment.class, bundle);
    }

    public static void gotoRedirectPage(BusinessContext bizCtx, String scanResult) {
        gotoRedirectPage(bizCtx, scanResult, false);
    }

    /**
     * The caller's arguments are copied first, so the scan result, sub channel 99, redirect source
     * 2 and map flag set afterwards replace any keys with the same names.
     */
    public static void gotoRedirectPageFromConfirm(PresenterGroup presenterGroup, String scanResult, Bundle argsBundle) {
        if (presenterGroup == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (argsBundle != null) {
            bundle.putAll(argsBundle);
        }
        bundle.putString("key_scan_result", scanResult);
        bundle.putInt("key_sub_channel", 99);
        bundle.putInt("key_redirect_from", 2);
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        presenterGroup.openPage(UnlockRedirectFragment.class, bundle);
    }

    public static void gotoLogin(Context context) {
        Bundle bundle = new Bundle();
        // Converting the coordinates to String by concatenation means the login page gets them as
        // text, in whatever numeric form getLat and getLng return.
        String lat = LocationController.getInstance().getLat(context) + "";
        String lng = LocationController.getInstance().getLng(context) + "";
        bundle.putString("key_lat", lat);
        bundle.putString("key_lng", lng);
        LoginFacade.go2LoginActivity(context, context.getPackageName(), bundle);
    }

    /**
     * 返回历史行程页面或主页面，presenterGroup为空时返回false
     */
    public static boolean goBackHomeOrHistory(PresenterGroup presenterGroup, Bundle paramsBundle) {
        // The result is true whenever presenterGroup is non-null, whether it goes back to history
        // or to home, and false only when presenterGroup is null.
        boolean goBackHistory = false;
        if (presenterGroup != null) {
            // Goes back to history only if the Bundle has "flag_from_history" set. A null Bundle
            // or a missing key goes back to home.
            boolean fromHistory = paramsBundle != null ? paramsBundle.getBoolean("flag_from_history", false) : false;
            if (fromHistory && presenterGroup != null) {
                presenterGroup.goBackToHistory();
                goBackHistory = true;
            } else if (presenterGroup != null) {
                presenterGroup.goBackToHome();
                goBackHistory = true;
            }
        }
        return goBackHistory;
    }

    /**
     * Any Throwable from startActivity, such as a missing activity, is caught and printed, so
     * callers get no signal that the launch failed.
     */
    public static void startActivity(Context context, Intent intent) {
        try {

            context.startActivity(intent);

        } catch (Throwable ta) {

            ta.printStackTrace();

        }
    }


    /**
     * 融合握手相关
     */
    public static String signFusionInfo(String content) {
        String result = null;
        try {

            Random rand = new Random();
            // Base64.DEFAULT wraps lines and ends with a newline, and the newline characters are
            // also given digits below. getBytes uses the platform default charset.
            String base64Fusion = new String(Base64.encode(content.getBytes(), Base64.DEFAULT), "utf-8");

            int baseLen = base64Fusion.length();
            StringBuilder sb = new StringBuilder();
            // Puts one random digit from 0 to 9 after each encoded character, which doubles the
            // length: "YQ==" becomes something like "Y3Q7=1=0".
            for (int i = 0; i < baseLen; i++) {
                String curChar = base64Fusion.substring(i, i + 1);
                sb.append(curChar).append(rand.nextInt(10));
            }
            result = sb.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据业务线获取对应的上下文
     *
     * @param bizId 业务ID
     * @return 相关上下文
     */
    public static BusinessContext getBizContext(String bizId) {
        BusinessContext target = null;
        BusinessContext current = BusinessContextHolder.getCurrent();
        // Prefers the current context when its business id matches. Otherwise it searches all
        // contexts for the first match and falls back to the current one if none matches. It
        // returns null only when there is no current context.
        if (current != null && current.getBusinessInfo() != null
                && StringHelper.equals(current.getBusinessInfo().getBusinessId(), bizId)) {
            target = current;
        } else if (current != null) {
            BusinessContext[] bizCtxs = current.getAllBizContexts();
            for (BusinessContext bizCtx : bizCtxs) {
                if (bizCtx != null && bizCtx.getBusinessInfo() != null
                        && TextUtils.equals(bizCtx.getBusinessInfo().getBusinessId(), bizId)) {
                    target = bizCtx;
                    break;
                }
            }
            if (target == null) {
                target = current;
            }
        }

        return target;
    }

}
