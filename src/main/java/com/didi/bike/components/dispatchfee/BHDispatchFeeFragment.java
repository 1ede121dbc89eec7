/*
 * Shows a dispatch-fee notice whose title and body text come from the fragment arguments, under a
 * fixed ebike title bar. The hardware back press, the title-bar back arrow and the confirm button
 * all go through returnToMap. The customer-service link instead opens an in-app web page built
 * from the login token, the current location and the current order id. Each of these interactions,
 * and the screen's display, is recorded with a trace event.
 */
package com.didi.bike.components.dispatchfee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didi.sdk.webview.WebViewModel;
import com.quavinex.anno.HMProvider;

/**
 * 调度费显示界面
 */
@PageParam(showMap = false)
@HMProvider(alias = "dispatch_fee", value = Fragment.class)
public class BHDispatchFeeFragment extends LifecycleNormalFragment {

    /**
     * Argument keys that callers fill with the notice title and body. A missing key shows an empty
     * string.
     */
    public static final String BUNDLE_DISPATCH_TITLE = "bundle_dispatch_title";
    public static final String BUNDLE_DISPATCH_CONTENT = "bundle_dispatch_content";

    private TextView customServiceView;
    private TextView payButton;
    private TextView dispatchTitleView;
    private TextView dispatchContentView;

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // Consumes every back press (returns true) so leaving always goes through returnToMap
        // rather than the default back handling.
        return new LifecyclePresenterGroup(getContext(), null) {
            @Override
            protected boolean onBackPressed(IPresenter.BackType backType) {
                returnToMap();
                return true;
            }
        };
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bh_dispatch_fee_layout;
    }

    @Override
    protected void onInitView(ViewGroup viewGroup) {
        CommonTitleBar titleBar = (CommonTitleBar) viewGroup.findViewById(R.id.bh_dispatch_fee_title_bar);
        titleBar.setTitle(R.string.bh_ebike_title);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMap();
            }
        });
        customServiceView = (TextView) viewGroup.findViewById(R.id.custom_service);
        payButton = (TextView) viewGroup.findViewById(R.id.go_to_pay);
        //展示标题和内容，传进来的
        dispatchTitleView = (TextView) viewGroup.findViewById(R.id.dispatch_title);
        // getArguments() must be non-null here and in returnToMap, so the fragment has to be
        // opened with an arguments bundle.
        dispatchTitleView.setText(getArguments().getString(BUNDLE_DISPATCH_TITLE, ""));
        dispatchContentView = (TextView) viewGroup.findViewById(R.id.dispatch_content);
        dispatchContentView.setText(getArguments().getString(BUNDLE_DISPATCH_CONTENT, ""));

        customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BHTrace.EndSerivce.trace("ebike_p_orderEnd_dispaFeeCustomService_ck");
                // The extra repair trace depends on the current order state: Paid and Closed each
                // log a different event, and any other state logs none.
                State orderState = BHOrderManager.getInstance().getOrder().getState();
                if (orderState == State.Paid) {
                    BHTrace.EndSerivce.trace("ebike_p_orderEnd_repair_ck");
                } else if (orderState == State.Closed) {
                    BHTrace.EndSerivce.trace("ebike_p_orderPayed_repair_ck");
                }

                WebViewModel model = new WebViewModel();
                MapService mapService = (MapService) ServiceManager.getInstance().getService(getContext(), MapService.class);
                final LocationInfo location = mapService.getLocationInfo();
                // The support page URL carries the login token, the current latitude and longitude
                // from the map service, and the current order id.
                model.url = BHH5Util.getCustomServiceOrder(LoginFacade.getToken(), location.lat, location.lng, BHOrderManager.getInstance().getOid());
                Intent intent = new Intent(getContext(), BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", model);
                startActivity(intent);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BHTrace.EndSerivce.trace("ebike_p_orderEnd_dispaFeeConfirm_ck");
                returnToMap();
            }
        });

        BHTrace.EndSerivce.trace("ebike_p_orderEnd_dispatchFee_sw");
    }

    /**
     * Reuses the incoming arguments bundle, adding a flag that the map is needed, and passes it to
     * the previous page.
     */
    private void returnToMap() {
        Bundle bundle = getArguments();
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", true);
        getPageSwitcher().goBack(bundle);
    }
}
