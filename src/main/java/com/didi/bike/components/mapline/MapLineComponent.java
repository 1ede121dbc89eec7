/*
 * Picks the map-line presenter for a page from its service id and page id. onCreatePresenter
 * matches sid against "ofo" or "ebike", ignoring case, and hands the page id to a per-service
 * factory that switches on fixed numeric codes. The ofo factory also splits on whether the bid is
 * an HTW business: if it is, it picks the Bike* presenters, which take a BusinessContext; if not,
 * it picks the Ofo* ones. An unmatched sid or code yields null, so callers must accept a component
 * with no presenter.
 */
package com.didi.bike.components.mapline;

import android.content.Context;

import com.didi.bike.components.mapline.display.BHMapDisplayPresenter;
import com.didi.bike.components.mapline.end.BHEndServiceMapLinePresenter;
import com.didi.bike.components.mapline.end.BikeEndServiceMapLinePresenter;
import com.didi.bike.components.mapline.end.OfoEndServiceMapLinePresenter;
import com.didi.bike.components.mapline.infoconfirm.BHInfoConfirmPresenter;
import com.didi.bike.components.mapline.onservice.BHOnServiceMapLinePresenter;
import com.didi.bike.components.mapline.onservice.BikeOnServiceMapLinePresenter;
import com.didi.bike.components.mapline.onservice.OfoOnServiceMapLinePresenter;
import com.didi.bike.components.mapline.waitrsp.BHWaitRspMapLinePresenter;
import com.didi.bike.components.mapline.waitrsp.BikeWaitRspMapLinePresenter;
import com.didi.bike.components.mapline.waitrsp.OfoWaitRspMapLinePresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.mapflow.impl.UseMapFlowHelper;
import com.didi.onecar.component.mapline.AbsMapLineComponent;
import com.didi.onecar.component.mapline.base.AbsMapLinePresenter;
import com.didi.sdk.app.BusinessContext;

/**
 * Supplies only the presenter factory hook of AbsMapLineComponent; which presenter is built is
 * decided entirely by the fields of PayEntranceParams.
 */
public class MapLineComponent extends AbsMapLineComponent {
    @Override
    protected AbsMapLinePresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        AbsMapLinePresenter presenter = null;

        // Calling equalsIgnoreCase on the literal means a null sid does not throw; it matches
        // neither branch, so the method returns null.
        if ("ofo".equalsIgnoreCase(payEntranceParams.sid)) {
            // The page id is passed as the payStatus argument and the sid as the orderId argument.
            // The businessContext supplies both the Context and the map used by the end-service
            // branch.
            presenter = createOfoPresenter(payEntranceParams.businessContext.getContext(), payEntranceParams.businessContext, payEntranceParams.pageId,
                    payEntranceParams.sid, HTWBizUtil.isHTWBiz(payEntranceParams.bid));
        } else if ("ebike".equalsIgnoreCase(payEntranceParams.sid)) {
            presenter = createEbikePresenter(payEntranceParams.businessContext.getContext(), payEntranceParams.businessContext, payEntranceParams.pageId,
                    payEntranceParams.sid, HTWBizUtil.isHTWBiz(payEntranceParams.bid));
        }

        // Null when sid is neither ofo nor ebike, or when the chosen factory has no presenter for
        // the page id.
        return presenter;
    }

    /**
     * 获取ofo地图线路控制器
     */
    private AbsMapLinePresenter createOfoPresenter(Context context, BusinessContext bizContext,
            int payStatus, String orderId, boolean htwBiz) {
        AbsMapLinePresenter presenter = null;
        // Code 1001 leaves presenter null whatever isUseMapFlow returns, so this path always
        // returns null.
        if (1001 == payStatus) {
            if (UseMapFlowHelper.isUseMapFlow(orderId)) {
                // 该状态下不创建线路控制器
            }
        } else if (1005 == payStatus) {
            // htwBiz comes from HTWBizUtil.isHTWBiz(bid), so under the ofo sid the bid alone
            // decides between the Bike* and Ofo* presenters.
            if (htwBiz) { // 共享单车
                presenter = new BikeWaitRspMapLinePresenter(context, bizContext);
            } else { // ofo
                presenter = new OfoWaitRspMapLinePresenter(context, bizContext);
            }
        } else if (1010 == payStatus) {
            if (htwBiz) { // 共享单车
                presenter = new BikeOnServiceMapLinePresenter(context, bizContext);
            } else { // ofo
                // The Ofo on-service and end-service presenters take only a Context, unlike their
                // Bike counterparts.
                presenter = new OfoOnServiceMapLinePresenter(context);
            }
        } else if (1015 == payStatus) {
            if (htwBiz) { // 共享单车
                BikeEndServiceMapLinePresenter endServiceMapLinePresenter = new BikeEndServiceMapLinePresenter(context, bizContext);
                // Only this branch hands the map to the presenter before returning it, taking it
                // from the BusinessContext.
                endServiceMapLinePresenter.setMap(bizContext.getMap());
                presenter = endServiceMapLinePresenter;
            } else { // ofo
                presenter = new OfoEndServiceMapLinePresenter(context);
            }
        }
        // Any other code returns null here; for example 2010 and 2011 are only handled on the
        // ebike path.
        return presenter;
    }

    /**
     * 获取ebike地图线路控制器
     */
    private AbsMapLinePresenter createEbikePresenter(Context context, BusinessContext bizContext,
            int payStatus, String orderId, boolean htwBiz) {
        // Declared as BikeCommonMapLinePresenter, so each BH presenter assigned below must be of
        // that type. htwBiz is not read in this factory.
        BikeCommonMapLinePresenter presenter = null;
        if (1001 == payStatus) {
            if (UseMapFlowHelper.isUseMapFlow(orderId)) {
                // 该状态下不创建线路控制器
            }
        } else if (1005 == payStatus) {
            presenter = new BHWaitRspMapLinePresenter(context, bizContext);
        } else if (1010 == payStatus) {
            presenter = new BHOnServiceMapLinePresenter(context, bizContext);
        } else if (1015 == payStatus) {
            presenter = new BHEndServiceMapLinePresenter(context, bizContext);
        } else if (2010 == payStatus) {
            presenter = new BHMapDisplayPresenter(context, bizContext);
        } else if (2011 == payStatus) {
            presenter = new BHInfoConfirmPresenter(context, bizContext);
        }
        return presenter;
    }
}
