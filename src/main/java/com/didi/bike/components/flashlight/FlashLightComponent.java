/*
 * Builds the flashlight button component: it creates a FlashLightView and a presenter from the
 * params' context, then bind registers the presenter as the view's click listener so that taps
 * reach it.
 */
package com.didi.bike.components.flashlight;

import android.view.ViewGroup;

import com.didi.bike.components.flashlight.presenter.impl.OfoFlashLightPresenter;
import com.didi.bike.components.flashlight.view.FlashLightView;
import com.didi.bike.components.flashlight.view.IFlashLightView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class FlashLightComponent extends BaseComponent<IFlashLightView, OfoFlashLightPresenter> {
    @Override
    protected void bind(PayEntranceParams params, IFlashLightView view, OfoFlashLightPresenter presenter)
    {
        // This line compiles only because the presenter type implements
        // OnFlashLightClickedListener, and without it taps on the icon reach nothing.
        view.setOnFlashLightClickedListener(presenter);
    }

    protected IFlashLightView onCreateView(PayEntranceParams params, ViewGroup container)
    {
        return new FlashLightView(params.getContext());
    }

    protected OfoFlashLightPresenter onCreatePresenter(PayEntranceParams params)
    {
        return new OfoFlashLightPresenter(params.getContext());
    }
}
