/*
 * Drives the home-screen label that opens the scan page. A tap runs the onFormClicked hook,
 * requires login, and then asks the subclass whether certification is needed. If it is, a loading
 * dialog is shown and doCheckCertStatus runs, and its asynchronous result is expected to call
 * notifyStatusOK or notifyStatusNotOK. Opening the scan page animates the business context's
 * progress from 0 to 1 and sets a flag, so that returning home animates it back to 0.
 */
package com.didi.bike.components.form;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.scannerform.BikeScanFragment;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.FragmentAnimation;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.business.common.trace.CommonTracker;
import com.didi.sdk.app.BusinessContext;

public abstract  class AbsFormPresenter extends IPresenter<IFormLabelView> {
    /**
     * Set when the scan page opens with its forward animation and cleared by onBackHome, so the
     * reverse animation runs once per forward one.
     */
    private boolean animating;
    private BusinessContext businessContext;
    /**
     * LOADING_DIALOG is the spinner shown during the cert check, and both notify methods and the
     * subclasses dismiss it by this id; AUTH_DIALOG is the certification prompt handled in
     * onDialogAction.
     */
    protected static final int LOADING_DIALOG = 256;
    protected static final int AUTH_DIALOG = 512;

    public AbsFormPresenter(BusinessContext businessContext) {
        super(businessContext.getContext());
        this.businessContext = businessContext;
    }

    protected void onAdd(Bundle saveInstanceState) {
        super.onAdd(saveInstanceState);
        ((IFormLabelView)super.mView).setLabel(super.mContext.getString(R.string.ofo_form_scanner_text));
        ((IFormLabelView)super.mView).setOnLabelClickedListener(new IFormLabelView.OnLabelClickedListener() {
            public void onLabelClicked() {
                AbsFormPresenter.this.onFormClicked();
                // When the user is not logged in, checkLogin has already sent them to the login
                // page, so this tap does nothing more.
                if(AbsFormPresenter.this.checkLogin(AbsFormPresenter.this.mContext)) {
                    boolean needCert = AbsFormPresenter.this.needCert(AbsFormPresenter.this.mContext);
                    if(needCert) {
                        AbsFormPresenter.this.startCertCheck();
                    } else {
                        AbsFormPresenter.this.showScanForm();
                    }
                }

            }
        });
    }

    protected void onFormClicked() {
    }

    private void startCertCheck() {
        this.showLoadingDialog(R.string.loading_txt);
        this.doCheckCertStatus();
    }

    /**
     * Returns true when logged in; otherwise it opens the login page and returns false.
     */
    public boolean checkLogin(Context context) {
        boolean logined = true;
        if(!LoginFacade.isLoginNow()) {
            HTWBizUtil.gotoLogin(context);
            logined = false;
        }

        return logined;
    }

    /**
     * For subclasses to call once the check finds no certification needed; it closes the loading
     * dialog before navigating.
     */
    protected final void notifyStatusOK() {
        this.dismissDialog(LOADING_DIALOG);
        this.showScanForm();
    }

    protected final void notifyStatusNotOK() {
        this.dismissDialog(LOADING_DIALOG);
        // Publishes the qualification-change event, then shows a cancelable prompt whose answer
        // arrives in onDialogAction under AUTH_DIALOG.
        this.doPublish("htw_qualify_change");
        ConfirmDialog authDialog = new ConfirmDialog(AUTH_DIALOG);
        authDialog.setIcon(R.drawable.dialog_icon_exclam);
        authDialog.setTitle(BikeResourceUtil.getString(this.mContext, R.string.bh_qualify_fail));
        authDialog.setMessage(BikeResourceUtil.getString(this.mContext, R.string.bike_auth_unfinish_dialog));
        authDialog.setCancelable(true);
        authDialog.setPositiveText(this.mContext.getString(R.string.bike_auth_now));
        authDialog.setNegativeText(this.mContext.getString(R.string.bh_cancel));
        this.showDialog(authDialog);
    }

    /**
     * Implementations should end in notifyStatusOK, in notifyStatusNotOK, or at least in
     * dismissing LOADING_DIALOG, otherwise the spinner opened by startCertCheck stays up.
     */
    protected abstract void doCheckCertStatus();

    protected abstract boolean needCert(Context context);

    protected void onBackHome(Bundle args) {
        super.onBackHome(args);
        if (this.animating) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F}).setDuration(250L);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Runs the progress in reverse over 250 ms: a fraction of 0.2 gives progress
                    // 0.8, and the run ends at 0.
                    AbsFormPresenter.this.businessContext.setAnimationProgress(1.0F - animation.getAnimatedFraction() );
                }
            });
            valueAnimator.start();
            this.animating = false;
        }

    }

    protected void onLeaveHome() {
        super.onLeaveHome();
    }

    private void showLoadingDialog(int id) {
        LoadingDialog loadingDialog = new LoadingDialog(LOADING_DIALOG);
        loadingDialog.setMessage(this.mContext.getString(id));
        this.showDialog(loadingDialog);
    }

    private void showScanForm() {
        FragmentAnimation animator = new FragmentAnimation();
        animator.setEnterAnim( R.anim.bike_scan_form_in );
        animator.setPopEnterAnim( R.anim.bike_scan_form_in );
        animator.setExitAnim( R.anim.bike_scan_form_out );
        animator.setPopExitAnim( R.anim.bike_scan_form_out );
        CommonTracker.trace("ofohome_scan_ck");
        // Progress follows the animated fraction from 0 to 1 over 400 ms while the scan fragment
        // slides in.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F}).setDuration(400L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                AbsFormPresenter.this.businessContext.setAnimationProgress(animation.getAnimatedFraction());
            }
        });
        this.animating = true;
        valueAnimator.start();

        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        this.getPageSwitcher().forward(BikeScanFragment.class, bundle, animator);
    }

    protected void onDialogAction(int dialogId, int action) {
        super.onDialogAction(dialogId, action);
        // Action value 2 on the auth prompt closes it and opens the certification page; any other
        // action gets only the base handling.
        if(dialogId == AUTH_DIALOG && 2 == action) {
            this.dismissDialog(AUTH_DIALOG);
            HTWBizUtil.gotoCertPage(this.getPageSwitcher());
        }

    }
}
