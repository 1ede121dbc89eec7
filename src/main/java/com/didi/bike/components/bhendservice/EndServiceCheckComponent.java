/*
 * Supplies the end-of-service check component's presenter and view. It first asks the plugin
 * loader's component factory for the current bizId for an instance registered under
 * "bh_endservice". When the factory returns null, it falls back to the local
 * EndServiceCheckPresenter or EndServiceCheckView built from the host context. bind does nothing,
 * so no extra wiring is done here.
 */
package com.didi.bike.components.bhendservice;

import android.view.ViewGroup;

import com.didi.bike.components.bhendservice.EndServiceCheckView;
import com.didi.bike.plugin.PluginLoader;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class EndServiceCheckComponent extends BaseComponent<EndServiceCheckView, EndServiceCheckPresenter> {
    @Override
    protected EndServiceCheckPresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        // The result is cast straight to EndServiceCheckPresenter, so a factory entry for this key
        // must produce that type; null means no override.
        EndServiceCheckPresenter endServiceCheckPresenter = (EndServiceCheckPresenter) PluginLoader.getInstance().getComponentFactory(payEntranceParams.bizId).newPresenter(payEntranceParams, "bh_endservice");
        // The fallback presenter needs only the host's Context.
        return endServiceCheckPresenter == null ? new EndServiceCheckPresenter(payEntranceParams.host.getContext()) : endServiceCheckPresenter;
    }

    @Override
    protected EndServiceCheckView onCreateView(PayEntranceParams payEntranceParams, ViewGroup viewGroup) {
        // The same key is used as for the presenter, and the view is created against the given
        // parent viewGroup.
        EndServiceCheckView endServiceCheckView = (EndServiceCheckView) PluginLoader.getInstance().getComponentFactory(payEntranceParams.bizId).newView(payEntranceParams, "bh_endservice", viewGroup);
        return endServiceCheckView == null ? new EndServiceCheckView(payEntranceParams.host.getContext(), viewGroup) : endServiceCheckView;
    }

    /**
     * Left empty, so view and presenter get no extra connection at bind time.
     */
    @Override
    protected void bind(PayEntranceParams payEntranceParams, EndServiceCheckView endServiceCheckView, EndServiceCheckPresenter endServiceCheckPresenter) {
    }
}
