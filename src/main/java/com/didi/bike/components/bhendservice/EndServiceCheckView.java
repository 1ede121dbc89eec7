/*
 * Builds and drives the end-of-service check card. The constructor inflates the layout unattached
 * and hidden, looks up its panels and buttons, and wires the buttons to one shared click listener.
 * Each show method makes the root visible and raises it, then shows one of four panels: loading,
 * inside spot, outside spot or retry. Taps are routed by view identity to whichever listener was
 * set through the setters. A listener that was never set makes its taps do nothing, so the setters
 * may be called at any time.
 */
package com.didi.bike.components.bhendservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.onecar.widgets.CardTitleView;
import com.didi.onecar.widgets.LoadingStateView;
import com.didi.onecar.widgets.loading.CircularProgressBar;

public class EndServiceCheckView implements IEndServiceCheckView {
    private final Context context;
    private final View rootView;
    private View retryLayout;
    private View insideSpotLayout;
    private View outsideSpotLayout;
    private LoadingStateView loadingView;
    private CardTitleView titleView;
    private TextView regionNoticeText;
    private TextView dispatchFeeText;
    private View retryButton;
    private View returnBikeButton;
    private View confirmButton;
    private View cancelButton;
    private CircularProgressBar successProgressBar;
    private TextView errorText;
    private OnRetryListener retryListener;
    private OnCloseListener closeListener;
    private InsideSpotListner insideSpotListener;
    private OutOfSpotListener outOfSpotListener;

    public EndServiceCheckView(Context context, ViewGroup parent) {
        this.context = context;
        // attachToRoot is false, so the view is not added to parent and parent only supplies
        // layout params; getView hands the root to whoever adds it. Starting as GONE keeps it
        // hidden until a show method runs.
        rootView = LayoutInflater.from(context).inflate(R.layout.bh_end_service_check_layout, parent, false);
        rootView.setVisibility(View.GONE);
        retryLayout = rootView.findViewById(R.id.layout_retry);
        insideSpotLayout = rootView.findViewById(R.id.layout_inside_spot);
        outsideSpotLayout = rootView.findViewById(R.id.layout_outside_spot);
        loadingView = (LoadingStateView) rootView.findViewById(R.id.return_loading_view);
        titleView = (CardTitleView) rootView.findViewById(R.id.card_title_view);
        titleView.setTitle(R.string.bh_riding_return_dialog_title);
        regionNoticeText = (TextView) rootView.findViewById(R.id.tv_region_notice);
        dispatchFeeText = (TextView) rootView.findViewById(R.id.tv_dispatch_fee);
        retryButton = rootView.findViewById(R.id.btn_retry);
        returnBikeButton = rootView.findViewById(R.id.btn_return_bike);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        successProgressBar = (CircularProgressBar) rootView.findViewById(R.id.cpb_success);
        errorText = (TextView) rootView.findViewById(R.id.error_text);
        // bindListeners relies on clickListener already being set. Instance field initialisers run
        // before the constructor body, so the field declared below is non-null here.
        bindListeners();
    }

    private void bindListeners() {
        titleView.setCloseIconListener(new CardTitleView.CardTitleCloseBtnListener() {
            @Override
            public void onCloseBtnClick() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        retryButton.setOnClickListener(clickListener);
        returnBikeButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        successProgressBar.setOnClickListener(clickListener);
    }

    /**
     * Matches the clicked view by reference. returnBikeButton maps to InsideSpotListner.onConfirm,
     * while cancel, confirm and the region notice text map to the three OutOfSpotListener
     * callbacks. Any other view, or a listener that was not set, is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == retryButton) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            } else if (v == returnBikeButton) {
                if (insideSpotListener != null) {
                    insideSpotListener.onConfirm();
                }
            } else if (v == cancelButton) {
                if (outOfSpotListener != null) {
                    outOfSpotListener.onCancel();
                }
            } else if (v == confirmButton) {
                if (outOfSpotListener != null) {
                    outOfSpotListener.onConfirm();
                }
            } else if (v == regionNoticeText) {
                if (outOfSpotListener != null) {
                    outOfSpotListener.onCheckSpot();
                }
            }
        }
    };

    @Override
    public void init(Context context) {

    }

    @Override
    public void showLoading(String text) {
        showContainer();
        loadingView.setVisibility(View.VISIBLE);
        // Hidden panels use INVISIBLE rather than GONE, so they still take up layout space while
        // hidden.
        insideSpotLayout.setVisibility(View.INVISIBLE);
        outsideSpotLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        loadingView.changeState(LoadingStateView.State.LOADING_STATE);
        loadingView.setText(text);
    }

    @Override
    public void showOutOfSpot(CharSequence regionNotice, CharSequence dispatchFee, boolean checkSpot) {
        showContainer();
        loadingView.setVisibility(View.INVISIBLE);
        insideSpotLayout.setVisibility(View.INVISIBLE);
        outsideSpotLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        regionNoticeText.setText(regionNotice);
        dispatchFeeText.setText(dispatchFee);
        // The notice is clickable only when checkSpot is true. Passing null removes a listener set
        // by an earlier call, so tapping the notice cannot fire onCheckSpot after a call that
        // passed false.
        regionNoticeText.setOnClickListener(checkSpot ? clickListener : null);
    }

    @Override
    public void showInsideSpot() {
        showContainer();
        loadingView.setVisibility(View.INVISIBLE);
        insideSpotLayout.setVisibility(View.VISIBLE);
        outsideSpotLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        successProgressBar.start();
    }

    @Override
    public void showCheckError() {
        // Falls back to the default failure string resource when no message is given.
        showCheckError(context.getString(R.string.bh_riding_return_dialog_return_fail_text));
    }

    @Override
    public void showCheckError(String errorText) {
        showContainer();
        loadingView.setVisibility(View.INVISIBLE);
        insideSpotLayout.setVisibility(View.INVISIBLE);
        outsideSpotLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        this.errorText.setText(errorText);
    }

    private void showContainer() {
        rootView.setVisibility(View.VISIBLE);
        // bringToFront moves the root to the top of its parent's child order, so it draws above
        // sibling views.
        rootView.bringToFront();
    }

    @Override
    public void dismissView() {
        if (rootView != null) {
            // Only hides the root. Listeners and panel contents stay in place, and the next show
            // call reuses them.
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setInsideSpotListener(InsideSpotListner listner) {
        insideSpotListener = listner;
    }

    @Override
    public void setOutOfSpotListener(OutOfSpotListener listener) {
        outOfSpotListener = listener;
    }
}
