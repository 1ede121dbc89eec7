/*
 * Defines the end-of-service check card: one method per visual state, a dismiss call, and setters
 * for four callback interfaces. EndServiceCheckView invokes these callbacks from its buttons and
 * its title close icon.
 */
package com.didi.bike.components.bhendservice;

import android.content.Context;

import com.didi.onecar.base.IComponentView;

public interface IEndServiceCheckView extends IComponentView {
    void init(Context context);

    void showLoading(String title);

    /**
     * checkSpot lets a tap on the notice open the parking spot check (OutOfSpotListener.onCheckSpot).
     */
    void showOutOfSpot(CharSequence regionNotice, CharSequence dispatchFee, boolean checkSpot);

    void showInsideSpot();

    void showCheckError();

    void showCheckError(String errorText);

    void dismissView();

    void setRetryListener(OnRetryListener listener);

    void setOnCloseListener(OnCloseListener listener);

    void setInsideSpotListener(InsideSpotListner listener);

    void setOutOfSpotListener(OutOfSpotListener listener);

    interface OnRetryListener {
        void onRetry();
    }

    /**
     * Fired by the close icon in the card title.
     */
    interface OnCloseListener {
        void onClose();
    }

    /**
     * Fired by the return-bike button in the inside-spot panel.
     */
    interface InsideSpotListner {
        void onConfirm();
    }

    /**
     * onCancel and onConfirm come from the cancel and confirm buttons, and onCheckSpot comes from
     * the region notice.
     */
    interface OutOfSpotListener {
        void onCancel();

        void onConfirm();

        void onCheckSpot();
    }
}
