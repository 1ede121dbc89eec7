/*
 * Keeps the Bundle from setParams and passes it to BaseRouter.goHome on redirect, so setParams
 * must come first or goHome gets null. enable is true when HomeTabStore lists the product id, and
 * subclasses add only the dialog.
 */
package com.didi.bike.components.bikediversion;

import android.os.Bundle;

import com.didi.bike.base.router.BaseRouter;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.home.store.HomeTabStore;

public abstract class BaseBikeDiversion implements BikeDiversion {

    private Bundle params;

    @Override
    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    public void redirect(BusinessContext context) {
        BaseRouter.goHome(context, params);
    }

    @Override
    public boolean enable(String productId) {
        return HomeTabStore.getInstance().isBizExist(productId);
    }
}
