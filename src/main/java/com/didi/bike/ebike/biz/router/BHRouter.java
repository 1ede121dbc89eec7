/*
 * Maps an order's state to an ebike page name and opens that page through BaseRouter.showPage,
 * from either a PageContext or a BusinessContext. A lazily created singleton serves every caller,
 * and both redirect overloads share one state-to-page mapping.
 */
package com.didi.bike.ebike.biz.router;

import android.os.Bundle;

import com.didi.bike.base.router.BaseRouter;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.order.State;
import com.didi.onecar.base.PageContext;
import com.didi.sdk.app.BusinessContext;

public class BHRouter extends BaseRouter {

    public static final String SID = "ebike";

    /**
     * Page name plus arguments; args is always an empty Bundle here.
     */
    private static class RouteTarget {
        String page;
        Bundle args = new Bundle();
    }

    private static BHRouter instance;

    @Override
    protected String getSID() {
        return SID;
    }

    private BHRouter() {

    }

    public static BHRouter getInstance() {
        if (instance == null) {
            synchronized (BHRouter.class) {
                if (instance == null) {
                    instance = new BHRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the context or the order is null.
     */
    public void redirect(PageContext pageContext, Order order) {
        if (pageContext == null || order == null) {
            return;
        }
        RouteTarget target = toRouteTarget(order.getState());
        showPage(pageContext, target.page, target.args);
    }

    public void redirect(BusinessContext businessContext, Order order) {
        if (businessContext == null || order == null) {
            return;
        }
        RouteTarget target = toRouteTarget(order.getState());
        showPage(businessContext, target.page, target.args);
    }

    /**
     * Unlocking opens unlocking, Riding and Locking open riding, and Paid, Closed and Pay open
     * endservice; any other state leaves the page null.
     */
    private static RouteTarget toRouteTarget(State state) {
        RouteTarget target = new RouteTarget();
        switch (state) {
            case Unlocking:
                target.page = "unlocking";
                break;
            case Riding:
            case Locking:
                target.page = "riding";
                break;
            case Paid:
            case Closed:
            case Pay:
                target.page = "endservice";
                break;
        }
        return target;
    }
}
