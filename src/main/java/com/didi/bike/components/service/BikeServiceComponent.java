/*
 * Chooses the presenter for a bike service component from the entrance parameters. The sid picks
 * the ofo or ebike branch, and the type picks the scene within that branch. No view is created, so
 * the component works only through its presenter. Each branch builds a home service for scene 1001
 * and returns null for any other scene, and an unmatched sid also yields null.
 */
package com.didi.bike.components.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.didi.bike.components.service.presenter.AbsServicePresenter;
import com.didi.bike.ebike.template.home.BHHomeService;
import com.didi.bike.htw.template.home.BikeHomeService;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.sdk.app.BusinessContext;

public class BikeServiceComponent extends AbsServiceComponent {
    @Override
    protected IView onCreateView(PayEntranceParams param, ViewGroup container) {
        // Returns no view, since the presenter is the only part this component supplies.
        return null;
    }

    @Override
    protected AbsServicePresenter onCreatePresenter(PayEntranceParams param) {
        // The sid is compared with fixed literals, so a null sid matches neither branch and
        // reaches the final null return.
        if (TextUtils.equals("ofo", param.sid)) {
            return createOfoPresenter(param.businessContext.getContext(), param.businessContext, param.sid, param.type, param);
        } else if (TextUtils.equals("ebike", param.sid)) {
            return createEbikePresenter(param.businessContext.getContext(), param.businessContext, param.sid, param.type, param);
        }
        return null;
    }

    private AbsServicePresenter createOfoPresenter(Context context, BusinessContext bizContext, String bizType, int scene, PayEntranceParams param) {
        BikeHomeService bikeHomeService = null;
        // Scene 1001 creates a BikeHomeService with the host's context and business context, and
        // any other scene leaves the result null.
        switch (scene) {
            case 1001:
                bikeHomeService = new BikeHomeService(context, bizContext);
                break;
        }
        return bikeHomeService;
    }

    private AbsServicePresenter createEbikePresenter(Context context, BusinessContext bizContext, String bizType, int scene, PayEntranceParams param) {
        BHHomeService bhHomeService = null;
        // Scene 1001 creates a BHHomeService, and any other scene returns null.
        switch (scene) {
            case 1001:
                bhHomeService = new BHHomeService(context, bizContext);
                break;
        }
        return bhHomeService;
    }
}
