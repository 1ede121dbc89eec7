/*
 * Adds ebike-specific pieces to the home screen: a wallet entry and a scene entry in the float
 * container, plus a grid banner driven by the bike info live data. A non-null bike info creates
 * the banner once and then refreshes it on each update. A null value removes it, and so do pausing
 * and leaving home, after which the next non-null value builds it again. Scroll-card updates slide
 * the banner up and fade it out as the card rises.
 */
package com.didi.bike.ebike.template.home;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.common.template.home.BaseHomeFragment;
import com.didi.bike.common.template.home.BaseHomeView;
import com.didi.bike.components.gridbanner.GridBannerComponent;
import com.didi.bike.components.gridbanner.presenter.impl.BHBikeInfoGridBannerPresenter;
import com.didi.bike.components.gridbanner.view.impl.BHBikeInfoGridBannerView;
import com.didi.bike.components.scene.BHSceneComponent;
import com.didi.bike.components.wallet.BikeWalletComponent;
import com.didi.bike.ebike.biz.home.BikeClickViewModel;
import com.didi.bike.ebike.biz.market.MarketActivitiesManager;
import com.didi.bike.ebike.data.home.BHBikeInfo;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.PixUtil;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.widgets.divider.IMovePublisher;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(alias = "ebike", value = Fragment.class)
public class BHHomeFragment extends BaseHomeFragment implements BaseHomeView, IScrollCardView.IScrollCardViewHelper, IMovePublisher.OnMoveListener {

    private BikeWalletComponent walletComponent;
    private BHSceneComponent sceneComponent;
    private GridBannerComponent<BHBikeInfoGridBannerView, BHBikeInfoGridBannerPresenter> gridBannerComponent;
    private BikeClickViewModel clickViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch voucher is triggered on each fragment creation, before bike info is observed.
        MarketActivitiesManager.triggerVoucherOnLaunch(getContext());
        clickViewModel = ViewModelGenerator.getViewModel(this, BikeClickViewModel.class);
        // The fragment is the lifecycle owner, so bike info updates arrive only while it is
        // active.
        clickViewModel.getBikeInfoBHLiveData().observe(this, bikeInfoObserver);
    }

    //bikeInfo为空时移除宫格横幅，不为空时显示
    private Observer<BHBikeInfo> bikeInfoObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            handleBikeInfo((BHBikeInfo) o);
        }
        public void handleBikeInfo(@Nullable BHBikeInfo bikeInfo) {
            if (bikeInfo == null) {
                initServiceComponent();
            } else {
                // The banner is built only when none exists, so repeated bike info updates reuse
                // the existing one and just call showGridBanner.
                if (gridBannerComponent == null) {
                    gridBannerComponent = new GridBannerComponent<>();
                    PayEntranceParams payParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
                    payParams.setActivity(getActivity()).setFragment(BHHomeFragment.this);
                    gridBannerComponent.init(payParams, mRootView);
                    // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), inset 6dp on each
                    // side.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                    params.leftMargin = PixUtil.dip2px(getContext(), 6f);
                    params.rightMargin = PixUtil.dip2px(getContext(), 6f);
                    // Below the banner (which the title height already offsets), so its text shows.
                    params.addRule(RelativeLayout.BELOW, R.id.ofo_home_banner_view_id);
                    params.topMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_9);
                    // The banner view goes into the root and its presenter under mTopPresenter,
                    // which initServiceComponent later reverses.
                    addComponentView(mRootView, gridBannerComponent.getView(), -1, params);
                    addComponentPresenter(mTopPresenter, gridBannerComponent.getPresenter());
                }
                ((BHBikeInfoGridBannerPresenter) gridBannerComponent.getPresenter()).showGridBanner(bikeInfo);
            }
        }
    };

    /**
     * Removes the banner's view and presenter and clears the field. It does nothing when no banner
     * exists, so pause, leave-home and null bike info can each call it repeatedly.
     */
    private void initServiceComponent() {
        if (gridBannerComponent != null) {
            mRootView.removeView(gridBannerComponent.getView().getView());
            mTopPresenter.removeChild(gridBannerComponent.getPresenter());
            // Clearing the field makes the next non-null bike info rebuild the banner from
            // scratch.
            gridBannerComponent = null;
        }
    }

    @Override
    protected void initFloatView(ViewGroup viewGroup) {
        super.initFloatView(viewGroup);
        // The float container is fixed at 120dp tall before the wallet and scene views are added
        // to it.
        viewGroup.getLayoutParams().height = PixUtil.dip2px(getContext(), 120f);
        initLocationComponent(viewGroup);
        addFloatContainer(viewGroup);
    }

    private void initLocationComponent(ViewGroup parent) {
        walletComponent = new BikeWalletComponent();
        PayEntranceParams payParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
        payParams.setActivity(getActivity()).setFragment(this);
        walletComponent.init(payParams, parent);
        // Wrap-content in both directions, pinned to the right edge just above the reset view,
        // with 8dp below and 1dp on the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ABOVE, R.id.ofo_home_reset_view);
        params.bottomMargin = PixUtil.dip2px(getContext(), 8f);
        params.rightMargin = PixUtil.dip2px(getContext(), 1f);
        addComponentView(parent, walletComponent.getView(), -1, params);
        addComponentPresenter(mTopPresenter, walletComponent.getPresenter());
    }

    private void addFloatContainer(ViewGroup parent) {
        sceneComponent = new BHSceneComponent();
        PayEntranceParams payParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
        payParams.setActivity(getActivity()).setFragment(this);
        sceneComponent.init(payParams, parent);

        // Fixed 46dp height, aligned to the container's bottom, with bottom and left margins read
        // from dimension resources.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2,
                PixUtil.dip2px(getContext(), 46f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_2);
        params.leftMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_9);

        addComponentView(parent, sceneComponent.getView(), -1, params);
        addComponentPresenter(mTopPresenter, sceneComponent.getPresenter());
    }

    @Override
    protected void onPauseImpl() {
        super.onPauseImpl();
        // The banner is dropped on pause and returns only when the live data next delivers a
        // non-null bike info.
        initServiceComponent();
    }

    @Override
    protected void onLeaveHomeImpl() {
        super.onLeaveHomeImpl();
        initServiceComponent();
    }

    @Override
    protected void onScrollCardUpdate(float ratio) {
        super.onScrollCardUpdate(ratio);
        if (gridBannerComponent != null && gridBannerComponent != null && gridBannerComponent.getView() != null) {
            View view = gridBannerComponent.getView().getView();
            if (view != null) {
                // Example: with mTopHeight 200 px, ratio 0.5 moves the banner up 100 px at half
                // opacity. Ratio 1 moves it up 200 px, fully transparent, and sets it GONE. Any
                // smaller ratio makes it VISIBLE again.
                view.setTranslationY(-mTopHeight * ratio);
                view.setAlpha(1 - ratio);
                if (ratio == 1f) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
