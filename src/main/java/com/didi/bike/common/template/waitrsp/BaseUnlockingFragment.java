/*
 * Builds the unlock-waiting screen out of several components. The title bar and banner sit at the
 * top, the map line, info window and drive route run without views of their own, and the
 * unlock-state and operation views fill an inflated bottom bar. There is also an optional scroll
 * card, plus a float container that by default holds the reset-map control. initView creates these
 * components in a fixed order and adds each non-null presenter under mTopPresenter. After the
 * first layout, and whenever the banner content changes, the title, banner and bottom heights
 * become map padding for the reset-map presenter. A title-change event subscribed in onCreate and
 * dropped in onDestroy can rewrite the title at any time.
 */
package com.didi.bike.common.template.waitrsp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.home.XpanelRelativeLayout;
import com.didi.bike.components.banner.BannerContainerComponent;
import com.didi.bike.components.infowindow.InfoWindowComponent;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.operation.OperationPanelComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.components.unlockstate.BikeUnlockStateComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.component.banner.BannerComponent;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.driveroute.BaseDriveRouteComponent;
import com.didi.bike.components.driveroute.DriveRouteComponent;
import com.didi.onecar.component.infowindow.BaseInfoWindowComponent;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.mapline.BaseMapLineComponent;
import com.didi.onecar.component.operation.BaseOperationComponent;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.component.reset.BaseResetMapComponent;
import com.didi.onecar.component.reset.presenter.ResetMapPresenter;
import com.didi.onecar.component.reset.view.IResetMapView;
import com.didi.onecar.component.scrollcard.ScrollCardComponent;
import com.didi.onecar.component.scrollcard.presenter.BaseScrollCardPresenter;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.utils.TrackUtil;
import com.didi.onecar.utils.ScreenUtil;
import com.didi.onecar.widgets.TipsViewFactory;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.view.titlebar.CommonTitleBar;

/**
 * Subclasses supply the presenter group through createPresenter and may override getTitleResId and
 * initFloatView. The fragment listens to banner content changes so the map padding follows the
 * banner's height.
 */
public abstract class BaseUnlockingFragment extends LifecycleNormalFragment implements BaseUnlockingView,
        IBannerContainerView.ContentChangeListener {

    private CommonTitleBar titleBar;

    private BannerComponent bannerComponent;
    private BaseMapLineComponent mapLineComponent;
    private BaseResetMapComponent resetMapComponent;
    private BikeUnlockStateComponent unlockStateComponent;
    private BaseOperationComponent operationComponent;
    private BaseInfoWindowComponent infoWindowComponent;
    private BaseDriveRouteComponent driveRouteComponent;
    private ScrollCardComponent scrollCardComponent;

    private ViewGroup bottomContainer;
    private RelativeLayout floatContainer;
    private Bundle extrasBundle;

    /**
     * Becomes true once the first layout pass finishes. updatePadding returns early until then,
     * because view heights read before layout are not yet measured.
     */
    private boolean layoutDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BikeResourceUtil.hookActivityResource(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtil.addGlobalParam("g_PageId", "wait");

        // Subscribed here and unsubscribed only in onDestroy, so events can arrive after
        // onDestroyViewImpl; the listener's null check on titleBar covers that window.
        BaseEventPublisher.getPublisher().subscribe("htw_unlocking_title_change", titleChangeListener);

        // Built before the view exists so that initScrollCardComponent can hand it to the scroll
        // card as its extras; it carries the selected business id as an int.
        extrasBundle = new Bundle();
        extrasBundle.putInt("BUNDLE_KEY_BID", getBusinessContext().getSelectIdInt());
    }

    @Override
    protected void onDestroyViewImpl() {
        // Clears the view-bound component references. The drive route, scroll card and both
        // containers are reassigned the next time initView runs.
        super.onDestroyViewImpl();
        titleBar = null;
        bannerComponent = null;
        mapLineComponent = null;
        resetMapComponent = null;
        unlockStateComponent = null;
        operationComponent = null;
        infoWindowComponent = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseEventPublisher.getPublisher().unsubscribe("htw_unlocking_title_change", titleChangeListener);
    }

    @Override
    protected abstract LifecyclePresenterGroup createPresenter();

    @Override
    protected void onInitView(ViewGroup rootView) {
        initView(rootView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bike_unlock_fragment;
    }

    /**
     * Order matters here. The scroll card must be created before addBottomView, which decides
     * whether the root or the scroll card hosts bottomContainer. The bottom container must also be
     * placed before addFloatView, whose ABOVE rule refers to its id.
     */
    protected void initView(ViewGroup rootView) {
        titleBar = (CommonTitleBar) rootView.findViewById(R.id.ofo_title_bar);
        titleBar.setTitle(BikeResourceUtil.getString(getContext(), getTitleResId()));
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTopPresenter != null) {
                    mTopPresenter.dispatchBackPressed(IPresenter.BackType.TopLeft);
                }
            }
        });
        ViewGroup topContainer = (ViewGroup) rootView.findViewById(R.id.ofo_ll_top_component_container);

        // Inflated against mRootView without attaching, so its layout params come from that
        // parent. addBottomView later places it either in the root or inside the scroll card.
        bottomContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.bike_layout_waitrsp_bottom, mRootView, false);
        ViewGroup bottomBar = (ViewGroup) bottomContainer.findViewById(R.id.bike_waitrsp_bottom_bar);

        // Inflated with no parent and attached by addFloatView with its own params. The cast
        // requires the layout's root element to be an XpanelRelativeLayout.
        floatContainer = (XpanelRelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bike_layout_rl_float_container, null);

        // The banner goes into the top container and the map line receives the root view. The
        // unlock-state and operation views are added to the same bottom bar in this order.
        initBannerComponent(topContainer);
        initMapLineComponent(rootView);
        initUnlockStateComponent(bottomBar);
        initOperationComponent(bottomBar);
        initInfoWindowComponent();
        initDriveRouteComponent();
        initScrollCardComponent(mRootView);

        addBottomView(mRootView);
        addFloatView(mRootView);
        initFloatView(floatContainer);

        // bannerComponent is always set by this point. The check therefore only guards a missing
        // banner view and a scroll card that initScrollCardComponent discarded for having no
        // presenter.
        if (scrollCardComponent != null && bannerComponent.getView() != null) {
            IBannerContainerView view = (IBannerContainerView) bannerComponent.getView();
            view.setDirectControlScrollCard((ScrollCardPresenter) (Object) scrollCardComponent.getPresenter());
        }
    }

    private void addFloatView(ViewGroup rootView) {
        // Spans from the parent top down to the bottom container. When the scroll card hosts the
        // bottom container instead, updateScrollCardMargin sets this view's bottom margin to the
        // card height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.bike_waitrsp_rl_bottom_container);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootView.addView(floatContainer, layoutParams);
    }

    /**
     * Default adds only the reset-map control. An override that skips super leaves
     * resetMapComponent null, and updatePadding then passes padding to nothing.
     */
    protected void initFloatView(ViewGroup floatContainer) {
        initResetMapComponent(floatContainer);
    }

    private void addBottomView(ViewGroup rootView) {
        // Without a scroll card, the bottom container is pinned to the root's bottom and given the
        // id that the float container's ABOVE rule targets.
        if (scrollCardComponent == null) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(bottomContainer, layoutParams2);
            bottomContainer.setId(R.id.bike_waitrsp_rl_bottom_container);
        } else {
            // The scroll card hosts the bottom container itself
            ((BaseScrollCardPresenter) scrollCardComponent.getPresenter()).setBottomView(bottomContainer);
        }
    }

    private void initBannerComponent(ViewGroup topContainer) {
        bannerComponent = new BannerContainerComponent();
        // Every component here is created with the same 1005 value and the fragment arguments.
        initComponent(bannerComponent, "banner", topContainer, 1005, getArguments());
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        IBannerContainerView view = (IBannerContainerView) bannerComponent.getView();
        if (view != null) {
            view.setContentChangeListener(this);
        }
        // addComponentView skips a null view and attachPresenter skips a null presenter, so a
        // component lacking either is left out without error.
        addComponentView(topContainer, bannerComponent.getView(), lp);
        attachPresenter(mTopPresenter, bannerComponent.getPresenter());
    }

    /**
     * The parameter named topContainer actually receives the root view from initView.
     */
    private void initMapLineComponent(ViewGroup topContainer) {
        mapLineComponent = new MapLineComponent();
        initComponent(mapLineComponent, "map_line", topContainer, 1005, getArguments());
        if (mapLineComponent.getPresenter() != null) {
            attachPresenter(mTopPresenter, mapLineComponent.getPresenter());
        }
    }

    @Override
    protected void onFirstLayoutDone() {
        super.onFirstLayoutDone();
        layoutDone = true;
        // Waits 100 ms on the UI thread before computing padding. updatePadding rechecks
        // detachment and host because the fragment may be gone by then.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePadding();
            }
        }, 100);
    }

    /**
     * Worked example: with the root at screen y=100, status bar 60, banner 120 and title bar 88,
     * top = 100 - 60 + 120 + 88 = 248. Bottom equals the bottom container's height.
     */
    private void updatePadding() {
        if (isDetached() || getHost() == null || !layoutDone) {
            return;
        }

        int[] location = new int[2];
        mRootView.getLocationOnScreen(location);
        int barHeight = titleBar != null ? titleBar.getHeight() : 0;
        boolean isViewNull = bannerComponent == null || bannerComponent.getView() == null;
        int bannerHeight = 0;
        if (!isViewNull) {
            IBannerContainerView bannerView = (IBannerContainerView) bannerComponent.getView();
            bannerHeight = bannerView.getView().getHeight();
        }
        int topPadding = location[1] - ScreenUtil.getStatusBarHeight(getContext()) + bannerHeight + barHeight;
        // Read from bottomContainer itself, so it works whether the root or the scroll card hosts
        // it.
        int bottomPadding = bottomContainer.getHeight();
        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.top = topPadding;
        padding.bottom = bottomPadding;

        if (resetMapComponent != null && resetMapComponent.getPresenter() != null) {
            ResetMapPresenter resetMapPresenter = (ResetMapPresenter) resetMapComponent.getPresenter();
            resetMapPresenter.setPadding(padding);
        }
    }

    private void initInfoWindowComponent() {
        infoWindowComponent = new InfoWindowComponent();
        // A null container means only the presenter is used; no view is added for the info window.
        initComponent(infoWindowComponent, "info_window", null, 1005, getArguments());
        if (infoWindowComponent.getPresenter() != null) {
            attachPresenter(mTopPresenter, infoWindowComponent.getPresenter());
        }
    }

    private void initResetMapComponent(ViewGroup rootView) {
        // Built by hand with PayEntranceParams instead of initComponent, the same way
        // initUnlockStateComponent does, with the fragment arguments merged into the extras.
        PayEntranceParams params = PayEntranceParams.create(getBusinessContext(), currentSID(), 1005);
        params.extras.putAll(getArguments());
        params.setActivity(getActivity()).setFragment(this);
        resetMapComponent = new ResetMapComponent();
        resetMapComponent.init(params, rootView);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Anchors the control to the float container's bottom-right corner with oc_dp_9 below it
        // and oc_dp_4 on each side.
        layoutParam.bottomMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_9);
        layoutParam.leftMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_4);
        layoutParam.rightMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_4);
        ((IResetMapView) resetMapComponent.getView()).getView().setId(R.id.ofo_wait_rsp_reset_view);

        addComponentView(rootView, resetMapComponent.getView(), layoutParam);
        attachPresenter(mTopPresenter, resetMapComponent.getPresenter());
    }

    /**
     * The parameter named bottomContainer is the bottom bar from initView, not the field of the
     * same name.
     */
    private void initUnlockStateComponent(ViewGroup bottomContainer) {
        PayEntranceParams params = PayEntranceParams.create(getBusinessContext(), currentSID(), 1005);
        params.setActivity(getActivity()).setFragment(this);
        params.extras.putAll(getArguments());
        unlockStateComponent = new BikeUnlockStateComponent();
        unlockStateComponent.init(params, bottomContainer);

        // Uses LinearLayout params, matching those used for the operation view in the same bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addComponentView(bottomContainer, unlockStateComponent.getView(), layoutParams);
        attachPresenter(mTopPresenter, unlockStateComponent.getPresenter());
    }

    private void initDriveRouteComponent() {
        driveRouteComponent = new DriveRouteComponent();
        initComponent(driveRouteComponent, "drive_route", null, 1005, getArguments());
        IPresenter presenter = driveRouteComponent.getPresenter();
        if (presenter != null) {
            // Same null check as attachPresenter, written inline; this component adds no view.
            mTopPresenter.addChild(presenter);
        }
    }

    private void initOperationComponent(ViewGroup bottomBar) {
        operationComponent = new OperationPanelComponent();
        initComponent(operationComponent, "operation", bottomBar, 1005, getArguments());
        IOperationPanelView opView = (IOperationPanelView) operationComponent.getView();
        View view = null;
        if (opView != null) {
            view = opView.getView();
        }
        if (view != null) {
            view.setId(R.id.ofo_on_service_operation_view_id);
            // Forces 1px left and right padding and zero top padding while keeping the view's
            // existing bottom padding.
            view.setPadding(1, 0, 1, view.getPaddingBottom());
            bottomBar.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        attachPresenter(mTopPresenter, operationComponent.getPresenter());
    }

    private void initScrollCardComponent(ViewGroup topContainer) {
        scrollCardComponent = new ScrollCardComponent();
        scrollCardComponent.setExtras(extrasBundle);
        // Uses the overload without fragment arguments; the scroll card gets its data from
        // extrasBundle via setExtras instead.
        initComponent(scrollCardComponent, "scroll_card", topContainer, 1005);

        if (scrollCardComponent.getPresenter() != null) {
            attachPresenter(mTopPresenter, scrollCardComponent.getPresenter());

            RelativeLayout.LayoutParams scrollLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addComponentView(topContainer, scrollCardComponent.getView(), scrollLayoutParam);

            IScrollCardView scrollCardView = (IScrollCardView) scrollCardComponent.getView();
            scrollCardView.setProgressUpdateListener(new IScrollCardView.IScrollCardProgressUpdate() {
                @Override
                public void update(float percent) {
                }

                @Override
                public void scrollIng(int height) {
                    // Any nonzero scroll height dismisses tips currently shown.
                    if (height != 0) {
                        TipsViewFactory.dismissTips();
                    }
                }

                @Override
                public void messageAnimating() {

                }

                @Override
                public void messageAnimationEnd() {
                    // Both animation end and content height changes re-sync the float container's
                    // bottom margin to the card height, keeping the reset control above the card.
                    updateScrollCardMargin();
                }

                @Override
                public void contentHeightChange(int height) {
                    updateScrollCardMargin();
                }
            });
        } else {
            // A null here is what addBottomView, the banner wiring in initView and
            // updateScrollCardMargin test for "no scroll card". Its view was never added.
            scrollCardComponent = null;
        }
    }

    /**
     * A null IComponentView or a null inner View means nothing is added.
     */
    private void addComponentView(ViewGroup container, IComponentView view, ViewGroup.LayoutParams layoutParam) {
        View component = view != null ? view.getView() : null;
        if (component != null) {
            container.addView(component, layoutParam);
        }
    }

    private void attachPresenter(PresenterGroup group, IPresenter presenter) {
        if (presenter != null) {
            group.addChild(presenter);
        }
    }

    protected int getTitleResId() {
        return R.string.bike_unlock_bike;
    }

    /**
     * Created at construction, so it exists before onCreate subscribes. The same instance must be
     * passed to unsubscribe in onDestroy.
     */
    private BaseEventPublisher.OnEventListener<String> titleChangeListener = new BaseEventPublisher.OnEventListener<String>() {
        @Override
        public void onEvent(String key, String object) {
            onTitleChanged(key, object);
        }

        public void onTitleChanged(String key, String title) {
            // Null titles are ignored, and so are events after the view is destroyed, when
            // titleBar is null.
            if (title != null && titleBar != null) {
                titleBar.setTitle(title);
            }
        }
    };

    /**
     * Acts only when a scroll card exists and the float container is attached. For example, a card
     * height of 300 against a margin of 0 sets the margin to 300; an unchanged height skips
     * setLayoutParams and the relayout it triggers.
     */
    private void updateScrollCardMargin() {
        if (scrollCardComponent == null || floatContainer == null || floatContainer.getParent() == null) {
            return;
        }
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
        int height = getScrollCardHeight();
        if (height != relativeLayoutParams.bottomMargin) {
            relativeLayoutParams.bottomMargin = height;
            floatContainer.setLayoutParams(relativeLayoutParams);
        }
    }

    private int getScrollCardHeight() {
        return ((IScrollCardView) scrollCardComponent.getView()).getCardHeight();
    }

    /**
     * Banner content changes can change the banner's height, so padding is recomputed at once.
     * Before the first layout, updatePadding ignores the call.
     */
    @Override
    public void onChange() {
        updatePadding();
    }
}
