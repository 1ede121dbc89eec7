/*
 * Home fragment exposed as a service-provided Fragment under its alias; when hidden, it runs the
 * base hide handling and then stops HTWOrderService.
 */
package com.didi.bike.htw.template.home;

import android.support.v4.app.Fragment;

import com.didi.bike.common.template.home.BaseHomeFragment;
import com.didi.bike.common.template.home.BaseHomeView;
import com.didi.bike.htw.bluetooth.HTWOrderService;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.widgets.divider.IMovePublisher;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = Fragment.class, alias = "ofo")
public class HTWHomeFragment extends BaseHomeFragment implements BaseHomeView, IScrollCardView.IScrollCardViewHelper, IMovePublisher.OnMoveListener {

    @Override
    protected void onHideImpl() {
        super.onHideImpl();
        HTWOrderService.stopService(getContext());
    }
}
