/*
 * Supplies the Bluetooth-opening interrupt component, using OpenBlueToothView and
 * OpenBlueToothPresenter. Its alias carries no suffix, and its title comes from
 * bike_open_bluetooth_title rather than a shared unlock or share string.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.OpenBlueToothPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.OpenBlueToothView;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "bluetooth")
public class BluetoothComp extends BaseComp {

    @Override
    public AbsInterruptView getView(Context context) {
        return new OpenBlueToothView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new OpenBlueToothPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        // Uses the inherited getString helper, which resolves the id through BikeResourceUtil.
        return getString(context, R.string.bike_open_bluetooth_title);
    }
}
