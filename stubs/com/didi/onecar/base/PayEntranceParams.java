// Stand-in for the host framework's component parameters (host app not here).
package com.didi.onecar.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.didi.sdk.app.BusinessContext;

/**
 * What a component is built from: the business context, the sid, the page type and the extras.
 * The code reads the same values under several names, so each is set once here.
 */
public class PayEntranceParams {
    public final BusinessContext businessContext;
    public final BusinessContext bizContext;
    public final BusinessContext owner;
    public final BusinessContext host;
    public final String sid;
    public final String businessType;
    public final String business;
    public final String businessId;
    public final String bizId;
    public final String bizName;
    public final int type;
    public final int sceneType;
    public final int pageId;
    public final int productId;
    public final int place;
    public final Bundle extras;
    public final Bundle arguments;
    public final Bundle bundle;
    public final Bundle bizInfo;
    public final Bundle bizType;
    public final Bundle bid;
    public Fragment page;
    public Fragment view;
    private Activity activity;

    protected PayEntranceParams(BusinessContext businessContext, String sid, int type, Bundle extras) {
        this.businessContext = this.bizContext = this.owner = this.host = businessContext;
        this.sid = this.businessType = this.business = this.businessId = this.bizId = this.bizName = sid;
        this.type = this.sceneType = this.pageId = this.productId = this.place = type;
        this.extras = this.arguments = this.bundle = this.bizInfo = this.bizType = this.bid = extras;
    }

    public static PayEntranceParams create(BusinessContext businessContext, String sid, int type) {
        return new PayEntranceParams(businessContext, sid, type, new Bundle());
    }

    public PayEntranceParams setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayEntranceParams withActivity(Activity activity) {
        return setActivity(activity);
    }

    public PayEntranceParams setFragment(Fragment fragment) {
        this.page = this.view = fragment;
        return this;
    }

    public PayEntranceParams withFragment(Fragment fragment) {
        return setFragment(fragment);
    }

    public PayEntranceParams setIView(Fragment fragment) {
        return setFragment(fragment);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return page;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Context getContext() {
        return businessContext.getContext();
    }
}
