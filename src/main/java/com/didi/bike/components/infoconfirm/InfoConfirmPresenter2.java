/*
 * Runs the confirm step before an unlock. A confirm tap shows a loading dialog and sends an unlock
 * request through the host's shared UnlockViewModel. One of three LiveData outcomes then moves the
 * flow on. Success goes to the unlocking page. An error result or an unavailable vehicle pops this
 * page and opens a redirect page, with a bundle describing the failure and the scanned number.
 * onAdd must run before a confirm, because it restores the number and the view model's request
 * parameters from the saved bundle.
 */
package com.didi.bike.components.infoconfirm;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.biz.unlock.UnlockViewModel;
import com.didi.bike.ebike.biz.unlock.model.UnavailableModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.data.unlock.Unlock;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.home.store.HomeTabStore;
import com.didi.sdk.webview.WebViewModel;

/**
 * Confirm step before unlocking. Confirming shows a loading dialog, observes the three unlock
 * outcomes of the view model (on the first confirm only), and then sends the unlock request.
 */
class InfoConfirmPresenter2 extends IPresenter<BikeInfoConfirmView> implements BikeInfoConfirmView.ConfirmListener {
    /**
     * The same id is given to the LoadingDialog and to dismissDialog, so the success observer
     * closes exactly the dialog that showLoadingDialog opened.
     */
    private static final int LOADING_DIALOG_ID = 256;
    private static final String TAG = InfoConfirmPresenter2.class.getSimpleName();

    /**
     * The scanned number restored in onAdd, defaulting to an empty string when the key is absent;
     * it is passed only to the redirect page on failure.
     */
    private String number;
    private UnlockViewModel unlockViewModel;
    /**
     * Set once the three observers are attached. Each call builds new anonymous Observer
     * instances, so registering again would stack handlers and run every outcome several times.
     */
    private boolean unlockObserved;

    public InfoConfirmPresenter2(Context context) {
        super(context);
    }

    @Override
    public void onConfirm() {
        BHTrace.trace("ebike_p_scanResult_confirm_ck");
        // The dialog opens before the request is sent. Only the unlock-info observer dismisses it;
        // the error and unavailable paths leave the page with goBack instead.
        showLoadingDialog();
        observeUnlock();
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        number = savedInstanceState.getString("key_number", "");
        // Restores the request parameters on the cached view model, so a later requestUnlock works
        // from the saved state.
        getUnlockViewModel().restoreParams(savedInstanceState);
    }

    @Override
    public void onChargeRuleClick() {
        BHTrace.Scan.trace("ebike_p_scanResult_feeList_ck");
        WebViewModel webViewModel = new WebViewModel();
        // The fee-rule page URL is built from the city id of the current location, passed as a
        // string.
        webViewModel.url = BHH5Util.getChargeRule(String.valueOf(LocationController.getCityId(mContext)));
        webViewModel.isSupportCache = false;
        Intent intent = new Intent(mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", webViewModel);
        startActivity(intent);
    }

    private void observeUnlock() {
        UnlockViewModel viewModel = getUnlockViewModel();
        // On a repeated confirm the observers already exist, so only a new request is sent.
        if (unlockObserved) {
            viewModel.requestUnlock(mContext);
            return;
        }
        unlockObserved = true;
        // The observers use getParent() as their lifecycle owner, so outcomes are delivered
        // according to the parent's lifecycle, not this presenter's.
        viewModel.getUnlockInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleUnlockSuccess((Unlock) o);
            }

            public void handleUnlockSuccess(@Nullable Unlock unlock) {
                dismissLoadingDialog();
                // A null unlock value still dismisses the dialog but does not navigate, so the
                // user stays on the confirm page.
                if (unlock != null) {
                    LogHelper.d(TAG, "unlock request success");
                    HomeTabStore.getInstance().savSendOrderBizId("ebike");
                    BHRouter.getInstance().showPage(getPageSwitcher(), "unlocking");
                }
            }
        });
        viewModel.getErrorResult().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleUnlockError((Result) o);
            }

            public void handleUnlockError(@Nullable Result result) {
                Bundle data = new Bundle();
                // Error type 2 carries the server code and message; the unavailable path uses type
                // 1 with a title and description instead.
                data.putInt("key_error_type", 2);
                data.putInt("key_error_result_code", result.code);
                data.putString("key_error_result_msg", result.msg);
                // The confirm page is popped first, so the redirect page is opened from the page
                // beneath it.
                getPageSwitcher().goBack();
                HTWBizUtil.gotoRedirectPageFromConfirm(getPageSwitcher(), number, data);
            }
        });
        viewModel.getUnavailableInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleUnavailableInfo((UnavailableModel) o);
            }

            public void handleUnavailableInfo(@Nullable UnavailableModel unavailable) {
                Bundle data = new Bundle();
                data.putInt("key_error_type", 1);
                data.putString("key_unavailable_describe", unavailable.desc);
                data.putString("key_unavailable_title", unavailable.title);
                getPageSwitcher().goBack();
                HTWBizUtil.gotoRedirectPageFromConfirm(getPageSwitcher(), number, data);
            }
        });
        // The request is sent only after all three observers are attached, so whichever outcome it
        // produces has a listener.
        viewModel.requestUnlock(mContext);
    }

    @NonNull
    private UnlockViewModel getUnlockViewModel() {
        // The view model is looked up from the host once and cached, so onAdd and every confirm
        // work on the same instance and its restored parameters.
        if (unlockViewModel == null) {
            unlockViewModel = ViewModelGenerator.getViewModel(getHost(), UnlockViewModel.class);
        }
        return unlockViewModel;
    }

    private void showLoadingDialog() {
        LoadingDialog dialog = new LoadingDialog(LOADING_DIALOG_ID);
        dialog.setMessage(mContext.getString(R.string.loading_txt));
        showDialog(dialog);
    }

    private void dismissLoadingDialog() {
        dismissDialog(LOADING_DIALOG_ID);
    }
}
