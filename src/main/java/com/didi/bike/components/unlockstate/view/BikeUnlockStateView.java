/*
 * Shows unlock progress as an animated percentage in a LoadingStateView, along with a success
 * state, an error view and a keep button, all inflated from one layout.
 */
package com.didi.bike.components.unlockstate.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.onecar.widgets.LoadingStateView;

public class BikeUnlockStateView extends LinearLayout implements IUnlockStateView {

    private LoadingStateView loadingView;
    private LinearLayout     errorView;
    private ValueAnimator    animator;
    private TextView         keepButton;

    public BikeUnlockStateView(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.bike_unlock_state_layout, this);
        loadingView = (LoadingStateView) view.findViewById(R.id.bike_loading_view);
        errorView = (LinearLayout) view.findViewById(R.id.bike_error_view);
        keepButton = (TextView) view.findViewById(R.id.bike_keep_bt);
    }

    @Override
    public void startLoading() {
        loadingView.setState(LoadingStateView.State.LOADING_STATE);
        loadingView.setText(R.string.bh_locking);
    }

    /**
     * The percentage currently shown, starting at 0. It only rises, because startAnimator ignores
     * targets that are not above it.
     */
    private int progress;

    /**
     * @param duration 持续时间，单位为s
     */
    @Override
    public void startAnimator(int targetProgress, int duration, final OnCompleteListener listener) {
        final int targetProgressTemp = targetProgress;
        // Targets at or below the current progress are ignored, and their listener is never
        // called.
        if (progress >= targetProgress) {
            return;
        }
        // Cancelling a running animation stops its update listener, so that listener's onComplete
        // never fires.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(progress, targetProgress);
        // duration is in seconds: 3 becomes 3000 ms.
        animator.setDuration(duration * 1000);
        final int progressMax = 100;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                // With progressMax at 100 the text is the progress itself, e.g. 70 gives "70%...".
                loadingView.setText(progress * 100 / progressMax + "%...");
                if (listener != null) {
                    listener.onProgressDone(progress);
                }
                // onComplete runs from the update that reaches the target.
                if (progress >= targetProgressTemp && listener != null) {
                    listener.onComplete();
                }
            }
        });
        animator.start();
    }

    @Override
    public void finish() {
        keepButton.setVisibility(GONE);
        // Success keeps the loading view but switches it to the success state; displayFail hides
        // the loading view instead.
        loadingView.setState(LoadingStateView.State.SUCCESS_STATE);
        loadingView.setText(R.string.bh_lock_succeed);
    }

    @Override
    public void displayFail() {
        errorView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        keepButton.setVisibility(GONE);
    }

    @Override
    public void enableBluetoothView(boolean enable) {
        if (enable) {
            keepButton.setVisibility(VISIBLE);
        } else {
            keepButton.setVisibility(GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
