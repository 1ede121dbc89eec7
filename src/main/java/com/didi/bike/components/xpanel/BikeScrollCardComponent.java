/*
 * Picks the scroll-card presenter for a bike business from the entrance parameters. The sid value
 * chooses the ebike or ofo family and the place value chooses the home, on-service or default
 * presenter within it. Any sid or place outside these cases yields null. The "BUNDLE_KEY_BID"
 * extra reaches only the two home presenters, as their bizType.
 */
package com.didi.bike.components.xpanel;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.scrollcard.ScrollCardComponent;
import com.didi.onecar.component.scrollcard.presenter.BikeOnServiceScrollCardPresenter;
import com.didi.onecar.component.scrollcard.presenter.EbikeOnServiceScrollCardPresenter;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardDefaultPresenter;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardPresenter;
import com.didi.onecar.utils.OneCarUtils;

public class BikeScrollCardComponent extends ScrollCardComponent {

    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        // Returns whatever selectPresenter chose, null included, cast to IPresenter.
        return (IPresenter) selectPresenter(params);
    }

    protected ScrollCardPresenter selectPresenter(PayEntranceParams params) {

        // Read before sid is checked, even for combinations that end up returning null.
        int bid = (int)getExtra("BUNDLE_KEY_BID");

        // The constant is compared first, so a null sid falls through to the final branch and
        // returns null.
        if ("ebike".equals(params.sid)) {
            return createEbikePresenter(params, bid);
        }else if("ofo".equals(params.sid)){
            return createOfoPresenter(params, bid);
        } else {
            return null;
        }

    }

    /**
     * Place 1001 gives HTWScrollCardHomePresenter with the home card flag, 1010 gives
     * BikeOnServiceScrollCardPresenter with sid and the on-service flag, 1005 gives the default
     * presenter; for example sid "ofo" with place 1010 yields the on-service presenter.
     */
    private ScrollCardPresenter createOfoPresenter(PayEntranceParams params, int bid) {
        if (params.place == 1001) { // home 的
            return new HTWScrollCardHomePresenter(params.businessContext, params.businessContext.getContext(), bid, OneCarUtils.homeCardFlag());
        } else if (params.place == 1010) {
            return new BikeOnServiceScrollCardPresenter(params.businessContext, params.businessContext.getContext(), params.sid, OneCarUtils.onServiceFlag());
        } else if (params.place == 1005) {
            return new ScrollCardDefaultPresenter(params.businessContext, params.businessContext.getContext());
        } else {
            return null;
        }
    }

    /**
     * Same place mapping as the ofo branch, using BHScrollCardHomePresenter for 1001 and
     * EbikeOnServiceScrollCardPresenter for 1010.
     */
    private ScrollCardPresenter createEbikePresenter(PayEntranceParams params,  int bid) {
        if (params.place == 1001) { // home 的
            return new BHScrollCardHomePresenter(params.businessContext, params.businessContext.getContext(), bid, OneCarUtils.homeCardFlag());
        } else if (params.place == 1010) {
            return new EbikeOnServiceScrollCardPresenter(params.businessContext, params.businessContext.getContext(), params.sid, OneCarUtils.onServiceFlag());
        } else if (params.place == 1005) {
            return new ScrollCardDefaultPresenter(params.businessContext, params.businessContext.getContext());
        } else {
            return null;
        }
    }
}
