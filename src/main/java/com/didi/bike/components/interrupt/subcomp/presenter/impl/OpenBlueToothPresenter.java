/*
 * Waits for Bluetooth to be switched on during unlock. On add it registers a receiver for adapter
 * state changes and subscribes to the home permission event; when the adapter reports on, it sets
 * the lock manager's first-open flag, sends action 2 and unregisters the receiver. Window action 1
 * opens the system Bluetooth settings and action 0 leaves the page, and neither reaches the unlock
 * handler because onAction here never calls super.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.htw.biz.bluetooth.HTWBleLockManager;
import com.didi.bike.utils.BleUtil;
import com.didi.onecar.base.BaseEventPublisher;

public class OpenBlueToothPresenter extends AbsInterruptPresenter {

    public OpenBlueToothPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        registerBroadcastReceiver(bluetoothStateReceiver, BluetoothAdapter.ACTION_STATE_CHANGED);
        subscribe("ofo_home_permission_result", homePermissionListener);
    }

    /**
     * Builds one filter holding every given action and registers the receiver on the presenter's
     * context; with no actions the filter matches no broadcast.
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String item : actions) {
            intentFilter.addAction(item);
        }
        mContext.registerReceiver(receiver, intentFilter);
    }

    private BaseEventPublisher.OnEventListener<Integer> homePermissionListener = new BaseEventPublisher.OnEventListener<Integer>() {
        @Override
        public void onEvent(String key, Integer ret) {
            onHomePermissionResult(key, ret);
        }

        public void onHomePermissionResult(String key, Integer ret) {
        }
    };
    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("ofo_home_permission_result", homePermissionListener);
        // unregisterReceiver throws for a receiver that is not registered, and the on-state branch
        // may already have removed it.
        try {
            mContext.unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception e) {
            // receiver may already be unregistered
        }
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to ERROR and lands in the default branch; only STATE_ON
            // acts, so turning-on, turning-off and off states are ignored.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                case BluetoothAdapter.STATE_ON: //蓝牙已开启
                    HTWBleLockManager.getInstance().setFirstOpen(true);
                    // Goes through dispatchAction, so nothing is sent if no unlock handler is set;
                    // the receiver is still unregistered after it.
                    dispatchAction(2);
                    try {
                        mContext.unregisterReceiver(bluetoothStateReceiver);
                    } catch (Exception e) {
                        // receiver may already be unregistered
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAction(int windowId, int action) {
        // Any action other than 1 or 0 is ignored.
        if (action == 1) {
            BleUtil.gotoSystemBlueTooth(mContext);
        } else if (action == 0) {
            getPageSwitcher().goBack();
        }
    }

}
