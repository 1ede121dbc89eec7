/*
 * Drives the ofo end-of-ride screen. When added, it reads the current order from OfoOrderHelper,
 * picks the first panel from the bundle and subscribes to "end_service" events that switch between
 * the pay, pay-entrance, red-packet and operating-activity panels. After a successful payment it
 * picks one follow-up in priority order: last-free-deposit dialog, special activity page, general
 * activity page, red packet, banner panel, else pay entrance. Activity pages open through a
 * runnable posted 200 ms later on the UI thread. onRemove unsubscribes and cancels that runnable.
 */
package com.didi.ofo.template.ofo.enservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.components.ofomis.OfoMisBannerController;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.ofo.business.config.apollo.OfoApollo;
import com.didi.ofo.business.config.apollo.feature.OfoSetActivityWebFeature;
import com.didi.ofo.business.config.apollo.feature.OfoSetActivityWebSpecialFeature;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.component.misoperation.MisOperationParams;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.webview.WebViewModel;

import java.util.HashMap;
import java.util.List;

public class OfoEndServicePresenter extends PresenterGroup<IOfoEndServiceView> {
    /**
     * Lets onDialogAction tell the deposit dialog's results apart from those of other dialogs.
     */
    private static final int DEPOSIT_DIALOG_ID = 1;
    /**
     * Only the most recently scheduled launcher is kept, so onRemove can cancel just that one;
     * each new schedule replaces the reference.
     */
    private DelayedWebLauncher pendingLaunch;
    /**
     * Snapshot taken in onAdd and read by the event listener and the launcher; it may be null, so
     * every use checks it.
     */
    private OfoOrder order;
    /**
     * May be null; onBackPressed then falls back to goBackRoot.
     */
    private BusinessContext businessContext;

    public OfoEndServicePresenter(BusinessContext businessContext, Context context, Bundle bundle) {
        super(context, bundle);
        this.businessContext = businessContext;
    }


    /**
     * The dialog cannot be cancelled, so the user has to pick a button, and the choice arrives in
     * onDialogAction; showing it also records an exposure event.
     */
    private void showLastFreeDepositDialog() {
        ConfirmDialog deposit = new ConfirmDialog(DEPOSIT_DIALOG_ID);
        deposit.setMessage(ResourcesHelper.getString(mContext, R.string.ofo_end_last_free_deposit_dialog_message));
        deposit.setIcon(R.drawable.common_dialog_icon_price_rising);
        deposit.setPositiveText(ResourcesHelper.getString(mContext, R.string.ofo_end_last_free_deposit_dialog_confirm));
        deposit.setNegativeText(ResourcesHelper.getString(mContext, R.string.ofo_end_last_free_deposit_dialog_cancel));
        deposit.setCancelable(false);
        showDialog(deposit);

        TrackUtil.trackEvent("ofo_no_deposit_sw");
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // The order is loaded before subscribing, so the listener never runs with it unset.
        order = OfoOrderHelper.getOrder();
        showInitialView(bundle);
        subscribe("end_service", endServiceListener);
    }

    private void showInitialView(Bundle bundle) {
        // Only value 1 opens the pay view; 2, 3, 4, any other value, a missing key or a null
        // bundle all show the pay entrance, e.g. firstView 3 leads to showPayEntranceView.
        if (null != bundle && bundle.containsKey("ofo_extra_end_service_first_view")) {
            int firstView = bundle.getInt("ofo_extra_end_service_first_view", 0);
            if (firstView == 1) {
                this.mView.showPayView();
            } else if (firstView == 2) {
                this.mView.showPayEntranceView();
            } else if (firstView == 3) {
                this.mView.showPayEntranceView();
            }else if(firstView == 4){
                this.mView.showPayEntranceView();
            }else {
                this.mView.showPayEntranceView();
            }
        } else {
            this.mView.showPayEntranceView();
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("end_service", endServiceListener);
        // Cancels a launcher that has not run yet, so no web page is started after the presenter
        // is removed.
        UiThreadHandler.removeCallbacks(pendingLaunch);
    }

    /**
     * Re-reads the order from OfoOrderHelper instead of using the field. A history order pops one
     * entry, or goes to the root when there is no business context; any other order goes to the
     * root, flagged with bike_form_to_home_key 1 when the order or its bus data is missing. It
     * always returns true, consuming the back press.
     */
    protected boolean onBackPressed(IPresenter.BackType backType) {
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null && order.isHistroy()) {
            if (businessContext != null){
                businessContext.getNavigation().popBackStack(1);
            }else {
                goBackRoot();
            }
        } else {
            Bundle bundle = new Bundle();
            if (order == null || order.getBusData() == null) {
                LogUtil.log("ofo endservice onBackPressed key frome normal end");
                bundle.putInt("bike_form_to_home_key", 1);
            }
            goBackRoot(bundle);
        }
        return true;
    }

    private BaseEventPublisher.OnEventListener<String> endServiceListener = new BaseEventPublisher.OnEventListener<String>() {
        public void onEvent(String key, String message) {
            if (TextUtils.equals("event_goto_pay", message)) {
                mView.showPayView();
            } else if (TextUtils.equals("event_goto_pay_entrance", message)) {
                mView.showPayEntranceView();
            } else if (TextUtils.equals("event_goto_pay_success", message)) {
                // Checked first, so a last-free-deposit order gets the dialog even when activity
                // URLs or a red packet are available.
                if (order != null && order.isLastFreeDeposit()) {
                    mView.showPayEntranceView();
                    showLastFreeDepositDialog();
                } else {
                    OfoSetActivityWebSpecialFeature feature = OfoApollo.getFeature(OfoSetActivityWebSpecialFeature.class);
                    // The special page needs the order flagged as a special activity and a
                    // non-empty configured URL; otherwise the general page is tried.
                    if (order != null && order.isSpecialAct() && feature != null && !TextUtils.isEmpty(feature.getUrl())) {
                        mView.showPayEntranceView();
                        scheduleWebLaunch(feature.getUrl());
                    } else {
                        OfoSetActivityWebFeature featureWeb = OfoApollo.getFeature(OfoSetActivityWebFeature.class);
                        // The general page needs only a non-empty configured URL, so it takes
                        // priority over a red packet for any order, even a null one.
                        if (featureWeb != null && !TextUtils.isEmpty(featureWeb.getUrl())) {
                            mView.showPayEntranceView();
                            scheduleWebLaunch(featureWeb.getUrl());
                            TrackUtil.trackEvent("ofoend_webview_sw");
                        } else if (order != null && order.hasRedPacket()) {
                            mView.showRedPackeView();
                        } else {
                            // Banners are fetched right here, and the operating-activity panel is
                            // shown only when at least one item comes back.
                            List<MisBannerItemModel> datas = new OfoMisBannerController(mContext).getBannerItems(MisOperationParams.create(309, "didipas_running_bottom"));
                            if (datas != null && !datas.isEmpty()) {
                                mView.showOperatingActivityView();
                            } else {
                                mView.showPayEntranceView();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDialogAction(int dialogId, int which) {
        super.onDialogAction(dialogId, which);
        if (dialogId == DEPOSIT_DIALOG_ID) {
            dismissDialog(DEPOSIT_DIALOG_ID);
            // A which value of 2 is treated as the confirm choice and opens the qualification
            // page; any other value is tracked as a decline.
            if (2 == which) {
                openQualifyPage();
                TrackUtil.trackEvent("ofo_no_deposit_ok_ck");
            } else {
                TrackUtil.trackEvent("ofo_no_deposit_no_ck");
            }
        }
    }

    /**
     * Opens a configured activity page in FusionWebActivity when run by the UI thread handler.
     */
    class DelayedWebLauncher implements Runnable {
        private String url;

        public DelayedWebLauncher(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // The 200 ms delay can outlive the screen, so the launch is skipped when the host or
            // its activity is gone or finishing.
            if (getHost() == null || getHost().getActivity() == null || getHost().getActivity().isFinishing()) {
                return;
            }
            WebViewModel model = new WebViewModel();
            HashMap<String, Object> params = new HashMap<>();
            // The query params are pageFrom, cityId and, when the order is known, orderNum;
            // OfoH5Url.getUrl combines them with the base URL.
            params.put("pageFrom", "didi");
            if (order != null) {
                params.put("orderNum", order.getOid());
            }
            params.put("cityId", LocationController.getInstance().getCityId(mContext));
            model.url = OfoH5Url.getUrl(mContext, url, params);
            // Caching is turned off for this page.
            model.isSupportCache = false;
            Intent intent = new Intent(mContext, FusionWebActivity.class);
            intent.putExtra("web_view_model", model);
            startActivity(intent);
        }
    }

    private void scheduleWebLaunch(String url) {
        pendingLaunch = new DelayedWebLauncher(url);
        // The runnable is posted 200 ms after the pay-entrance panel is shown, and the posted
        // runnable is kept in pendingLaunch so it can be removed.
        UiThreadHandler.postDelayed(pendingLaunch, 200);
    }

    private void openQualifyPage() {
        WebViewModel model = new WebViewModel();
        // Unlike the activity pages, this opens BikeBaseWebActivity right away with no extra query
        // params.
        model.url = OfoH5Url.getUrl(mContext, OfoH5Url.getQualifyUrl(), null);
        model.isSupportCache = false;
        Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
        intent.putExtra("web_view_model", model);
        startActivity(intent);
    }
}
