/*
 * Creates the reset-map presenter for ofo pages by page id. For the three ids 1005, 1010 and 1015,
 * it picks between the Ofo* and Bike* variants using the htwBiz flag fixed at construction. Page
 * 1001 and every unlisted id get HomeResetMapPresenter whatever the flag, so the factory never
 * returns null.
 */
package com.didi.bike.components.reset.factory;

import android.content.Context;

import com.didi.bike.components.reset.presenter.impl.ofo.BikeEndServiceResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.ofo.BikeOnServiceResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.ofo.BikeWaitRspResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.ofo.HomeResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.ofo.OfoEndServiceResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.ofo.OfoOnServiceResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.ofo.OfoWaitRspResetMapPresenter;
import com.didi.onecar.component.reset.factory.AbsResetMapFactory;
import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

/**
 * 单车一键归位Presenter工厂
 */
public class OfoResetMapFactory extends AbsResetMapFactory {

    /**
     * Set once in the constructor; true selects the Bike* presenters for 1005, 1010 and 1015, and
     * false selects the Ofo* ones.
     */
    private boolean htwBiz;//是否 HTW 业务

    public OfoResetMapFactory(boolean htwBiz) {
        this.htwBiz = htwBiz;
    }

    @Override
    public AbsResetMapPresenter createPresenter(Context context, int pageType) {
        BaseResetMapPresenter presenter;
        BaseResetMapPresenter basePresenter;

        // Example: new OfoResetMapFactory(true).createPresenter(ctx, 1010) returns a
        // BikeOnServiceResetMapPresenter, and with false it returns an
        // OfoOnServiceResetMapPresenter.
        switch (pageType) {
            case 1001:
                presenter = new HomeResetMapPresenter(context);
                break;
            case 1005:
                if (!htwBiz) {//普通Ofo
                    basePresenter = new OfoWaitRspResetMapPresenter(context);
                } else {//HTW 业务
                    basePresenter = new BikeWaitRspResetMapPresenter(context);
                }
                presenter = basePresenter;
                break;
            case 1010:
                if (htwBiz) {//HTW 业务
                    basePresenter = new BikeOnServiceResetMapPresenter(context);
                } else {//Ofo
                    basePresenter = new OfoOnServiceResetMapPresenter(context);
                }
                presenter = basePresenter;
                break;
            case 1015:
                if (htwBiz) {//HTW 业务
                    basePresenter = new BikeEndServiceResetMapPresenter(context);
                } else {//普通Ofo
                    basePresenter = new OfoEndServiceResetMapPresenter(context);
                }
                presenter = basePresenter;
                break;

            // 其他页面用首页的
            default:
                // Unlisted ids, e.g. 2011, reuse the home presenter instead of yielding null.
                presenter = new HomeResetMapPresenter(context);
                break;
        }
        return presenter;
    }
}
