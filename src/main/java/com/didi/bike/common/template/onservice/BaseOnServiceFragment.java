/*
 * Builds the in-ride screen for a bike business by creating a series of components (banner, map
 * line, info window, scroll card, simple display, operation panel, optional end-service pieces,
 * mis config, reset map) in onInitView, placing their views in the root RelativeLayout or in a
 * separately inflated bottom bar, and registering each non-null presenter under mTopPresenter. The
 * bottom layout either becomes the scroll card's bottom view or is pinned to the parent's bottom
 * when the scroll card has no presenter. Map padding is recomputed on a main-thread handler after
 * the first layout and after banner content changes, and directly when the scroll card's content
 * height changes or its message animation ends. Scroll card progress slides the title bar and
 * banner upward and fades the banner and the reset-map button. Subclasses supply the presenter
 * group and can add components through initChildComponents or enable the end-service components
 * through needReturnComponent.
 */
package com.didi.bike.common.template.onservice;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.components.banner.BannerContainerComponent;
import com.didi.bike.components.bhendservice.EndServiceCheckComponent;
import com.didi.bike.components.infowindow.InfoWindowComponent;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.ofoendserviceentrance.AbsEndServiceEntranceComponent;
import com.didi.bike.components.ofoendserviceentrance.OfoEndServiceEntranceComponent;
import com.didi.bike.components.operation.OperationPanelComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.components.simpledisplay.SimpleDisplayComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.animators.ViewAnimator;
import com.didi.onecar.base.ComponentView;
import com.didi.onecar.base.IComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.component.banner.AbsBannerComponent;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.infowindow.AbsInfoWindowComponent;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.mapline.AbsMapLineComponent;
import com.didi.onecar.component.mapline.base.MapLineView;
import com.didi.onecar.component.misconfig.MisConfigComponent;
import com.didi.onecar.component.misconfig.presenter.MisConfigPresenter;
import com.didi.onecar.component.operation.AbsOperationPanelComponent;
import com.didi.onecar.component.reset.AbsResetMapComponent;
import com.didi.onecar.component.reset.presenter.ResetMapPresenter;
import com.didi.onecar.component.reset.view.IResetMapView;
import com.didi.onecar.component.scrollcard.AbsScrollCardComponent;
import com.didi.onecar.component.scrollcard.ScrollCardComponent;
import com.didi.onecar.component.scrollcard.presenter.AbsScrollCardPresenter;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.template.common.PageEnterAnimator;
import com.didi.onecar.template.common.PageExitAnimator;
import com.didi.onecar.utils.DisplayUtil;
import com.didi.onecar.widgets.TipsViewFactory;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the IView of the top presenter, as the banner's content-change listener, and as the
 * scroll card's helper that creates and destroys components by tag on its behalf.
 */
public abstract class BaseOnServiceFragment extends LifecycleNormalFragment implements BaseOnServiceView, IBannerContainerView.ContentChangeListener, IScrollCardView.IScrollCardViewHelper {
    private CommonTitleBar     titleBar;
    private RelativeLayout     bottomLayout;
    private LinearLayout       bottomBar;
    private LinearLayout bottomContainer;
    private AbsResetMapComponent  resetMapComponent;
    private AbsBannerComponent    bannerComponent;
    private AbsMapLineComponent   mapLineComponent;
    private AbsInfoWindowComponent infoWindowComponent;
    private AbsOperationPanelComponent operationComponent;
    private AbsEndServiceEntranceComponent endServiceEntranceComponent;
    private EndServiceCheckComponent endServiceCheckComponent;
    private SimpleDisplayComponent simpleDisplayComponent;
    protected AbsScrollCardComponent mScrollCardComponent;
    /**
     * Created only when the scroll card has a presenter; holds components created with toDestroyed
     * so that destroyComponent can later detach their presenters by tag.
     */
    private Map<String, IComponent> componentMap;
    private MisConfigComponent misConfigComponent;
    /**
     * Filled in onAttach with the business id under BUNDLE_KEY_BID and handed to the scroll card
     * as extras, so onAttach must have run before onInitView.
     */
    private Bundle businessBundle;


    /**
     * Bound to the main looper so the posted padding update reads view heights on the UI thread;
     * all its pending work is dropped in onDestroyViewImpl.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance lets callers remove it before posting, so repeated triggers
     * collapse into one pending run; the isDestroyed check skips work that arrives after
     * destruction.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                updateMapPadding();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BikeResourceUtil.hookActivityResource(getActivity());
        businessBundle = new Bundle();
        businessBundle.putInt("BUNDLE_KEY_BID", getBusinessContext().getBusinessInfo().getBusinessIdInt());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bike_fragment_on_service;
    }

    @Override
    protected void onInitView(ViewGroup parent) {
        // Order matters below: initViews builds bottomLayout and bottomBar that the scroll card
        // and bar components need, the scroll card must exist before the mis config links to it,
        // and the reset map comes last among the added views.
        mTopPresenter.setIView(this);
        initViews();
        addBannerComponent(parent);
        initMapLineComponent();
        addInfoWindowComponent(parent);
        //添加滚动卡片
        initScrollCardComponent(parent, bottomLayout);

        // bottomLayout is already attached by this point, either as the scroll card's bottom view
        // or as a direct child of parent, so views added to bottomBar appear inside it.
        addSimpleDisplayComponent(bottomBar);
        addOperationComponent((LinearLayout) bottomBar);

        // The end-service entrance and check components are added only when a subclass returns
        // true; the check view covers the whole parent.
        if (needReturnComponent()) {
            addEndServiceEntranceComponent(bottomBar);
            addEndServiceCheckComponent(parent);
        }
        //misConfig 初始化
        initMisConfigComponent();
        initChildComponents(parent);
        addResetMapComponent((RelativeLayout) parent);
        // 让banner直接控制滚动卡片
        if (mScrollCardComponent != null && bannerComponent.getView() != null) {
            ((IBannerContainerView) bannerComponent.getView())
                    .setDirectControlScrollCard((ScrollCardPresenter) mScrollCardComponent.getPresenter());
        }
    }

    /**
     * Hook for subclasses, called after the mis config and before the reset map is added, so the
     * reset button is added after any views added here and is also brought to front.
     */
    protected void initChildComponents(ViewGroup parent) {
    }

    private void addSimpleDisplayComponent(ViewGroup parent) {
        // Builds the params by hand instead of through initComponent(component, parent, sid), so
        // no BUNDLE_KEY_BID is put into the bundle here.
        PayEntranceParams params = PayEntranceParams.create(getBusinessContext(), currentSID(), 1010);
        params.setActivity(getActivity())
                .setIView(this);
        simpleDisplayComponent = new SimpleDisplayComponent<>();
        simpleDisplayComponent.init(params, parent);
        ComponentView cv = simpleDisplayComponent.getView();
        View simpleDisplayView = null;
        if (cv != null) {
            simpleDisplayView = cv.getView();
        }
        if (simpleDisplayView != null) {
            parent.addView(simpleDisplayView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        }
        // The presenter is registered even when no view was produced; addComponentPresenter
        // ignores a null presenter.
        addComponentPresenter(mTopPresenter, simpleDisplayComponent.getPresenter());
    }

    protected void initViews() {
        titleBar = (CommonTitleBar) mRootView.findViewById(com.didi.onecar.base.R.id.title_bar);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setTitle(R.string.ofo_onservice_fragment_title);
        View titleView = titleBar.findViewById(com.didi.onecar.base.R.id.common_title_bar_middle_tv);
        this.titleBar.bringToFront();
        titleView.bringToFront();

        final View finalTitleView = titleView;
        // 让标题获取无障碍焦点
        finalTitleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalTitleView.setFocusable(true);
                finalTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }, 60);

        parentNoClipChildren(mRootView, finalTitleView);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because onDestroyViewImpl sets mTopPresenter to null while the title bar
                // can still receive clicks.
                if (mTopPresenter != null) {
                    mTopPresenter.dispatchBackPressed(IPresenter.BackType.TopLeft);
                }
            }
        });

        //底部layout
        bottomLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bike_onservice_bottom_layout, null);
        bottomBar = (LinearLayout) bottomLayout.findViewById(R.id.bike_onservice_bottom_bar);
    }

    /**
     * Places the banner below the title bar and registers this fragment as its content listener,
     * so each banner change reschedules the map padding through onChange.
     */
    private void addBannerComponent(ViewGroup parent) {
        bannerComponent = new BannerContainerComponent();
        initComponent(bannerComponent, "banner", parent, 1010, getArguments());
        IBannerContainerView view = (IBannerContainerView) bannerComponent.getView();
        View bannerView = null;
        if (view != null) {
            bannerView = view.getView();
        }
        if (bannerView != null) {
            view.setContentChangeListener(BaseOnServiceFragment.this);
            bannerView.setId(R.id.ofo_on_service_banner_view_id);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, com.didi.onecar.base.R.id.title_bar);
            parent.addView(bannerView, params);
        }
        addComponentPresenter(mTopPresenter, bannerComponent.getPresenter());
    }

    /**
     * Anchors the reset button bottom-right with 4 dp right and 9 dp bottom margins; once a scroll
     * card exists, updateResetMapMargin replaces the bottom margin with the card height, and
     * bringToFront keeps it above views added earlier.
     */
    private void addResetMapComponent(RelativeLayout relativeLayout) {
        resetMapComponent = new ResetMapComponent();
        initComponent(resetMapComponent, "reset_map", relativeLayout, 1010, getArguments());
        ComponentView cv = resetMapComponent.getView();
        View resetMapComponentView = null;
        if (cv != null) {
            resetMapComponentView = cv.getView();
        }
        if (resetMapComponentView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.oc_dp_4);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.oc_dp_9);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            resetMapComponentView.setId(R.id.ofo_onservice_reset_view);
            relativeLayout.addView(resetMapComponentView, params);
            resetMapComponentView.bringToFront();
        }
        addComponentPresenter(mTopPresenter, resetMapComponent.getPresenter());
    }

    /**
     * Initialized with no parent; its view is used only in updateMapPadding to set the map
     * padding.
     */
    private void initMapLineComponent() {
        mapLineComponent = new MapLineComponent();
        initComponent(mapLineComponent, "map_line", null, 1010, getArguments());
        addComponentPresenter(mTopPresenter, mapLineComponent.getPresenter());
    }

    private void addOperationComponent(LinearLayout parent) {
        operationComponent = new OperationPanelComponent();
        initComponent(operationComponent, "operation", parent, 1010, getArguments());
        ComponentView cv = operationComponent.getView();
        View panelView = null;
        if (cv != null) {
            panelView = cv.getView();
        }
        if (panelView != null) {
            panelView.setId(R.id.ofo_on_service_operation_view_id);
            // Sets left and right padding to 1 px and top to 0 while keeping the panel's existing
            // bottom padding.
            panelView.setPadding(1, 0, 1, panelView.getPaddingBottom());
            parent.addView(panelView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        }
        addComponentPresenter(mTopPresenter, operationComponent.getPresenter());
    }

    private void addEndServiceEntranceComponent(LinearLayout parent) {
        endServiceEntranceComponent = new OfoEndServiceEntranceComponent();
        // Uses the three-argument initComponent, so the component gets no tag and no fragment
        // arguments.
        initComponent(endServiceEntranceComponent, parent, 1010);
        ComponentView cv = endServiceEntranceComponent.getView();
        View endServiceView = null;
        if (cv != null) {
            endServiceView = cv.getView();
        }
        if (endServiceView != null) {
            parent.addView(endServiceView, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        }
        addComponentPresenter(mTopPresenter, endServiceEntranceComponent.getPresenter());
    }

    private void addEndServiceCheckComponent(ViewGroup parent) {
        endServiceCheckComponent = new EndServiceCheckComponent();
        initComponent(endServiceCheckComponent, parent, 1010);
        ComponentView cv = endServiceCheckComponent.getView();
        View endServiceCheckView = null;
        if (cv != null) {
            endServiceCheckView = cv.getView();
        }
        if (endServiceCheckView != null) {
            parent.addView(endServiceCheckView, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }
        addComponentPresenter(mTopPresenter, endServiceCheckComponent.getPresenter());
    }

    /**
     * Builds params from the business context, the current SID and the given sid, sets the
     * activity and this fragment as the IView, and adds the selected business id under
     * BUNDLE_KEY_BID before the component initializes with the parent.
     */
    protected <T extends IComponent> void initComponent(T component, ViewGroup parent, int sid) {
        PayEntranceParams params = PayEntranceParams.create(getBusinessContext(), currentSID(), sid);
        params.setActivity(getActivity())
                .setIView(this);
        params.bundle.putInt("BUNDLE_KEY_BID", getBusinessContext().getSelectIdInt());
        component.init(params, parent);
    }

    /**
     * View heights are only known after the first layout; posting, rather than calling directly,
     * runs the padding update after the current frame, and removing first keeps at most one
     * pending run.
     */
    @Override
    protected void onFirstLayoutDone() {
        if (!isDestroyed()) {
            uiHandler.removeCallbacks(updateRunnable);
            uiHandler.post(updateRunnable);
        }
    }

    private void addInfoWindowComponent(ViewGroup parent) {
        infoWindowComponent = new InfoWindowComponent();
        initComponent(infoWindowComponent, "info_window", parent, 1010, getArguments());
        if (infoWindowComponent.getPresenter() != null) {
            addComponentPresenter(mTopPresenter, infoWindowComponent.getPresenter());
        }
    }

    /**
     * Sums title bar and banner heights as the top padding and uses the bottom bar height as the
     * bottom padding, for example 48 + 100 = 148 px top and 200 px bottom; that padding goes to
     * the reset-map presenter, while the map line receives bottom-right gravity with 10 dp left
     * and right insets.
     */
    private void updateMapPadding() {
        // Returns early once releaseViews has cleared mapLineComponent or when it has no
        // presenter.
        if (mapLineComponent == null || mapLineComponent.getPresenter() == null) {
            return;
        }
        int topHeight = 0;
        if (titleBar != null) {
            topHeight = titleBar.getHeight();
        }
        if (bannerComponent != null) {
            topHeight += ((IBannerContainerView) bannerComponent.getView()).getView().getHeight();
        }
        int bottomHeight = bottomBar.getHeight();

        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.top = topHeight;
        padding.bottom = bottomHeight;
        if (resetMapComponent != null && resetMapComponent.getView() != null) {
            ((ResetMapPresenter) resetMapComponent.getPresenter()).setPadding(padding);
        }
        // 10 dp converts by screen density, for example 30 px at density 3.
        int leftPadding = DisplayUtil.dp2px(getActivity(), 10f);
        int rightPadding = DisplayUtil.dp2px(getActivity(), 10f);
        ((MapLineView) mapLineComponent.getView()).setMapPadding(Gravity.BOTTOM | Gravity.RIGHT, 0, 0, leftPadding, rightPadding);
    }

    @Override
    protected void onDestroyViewImpl() {
        super.onDestroyViewImpl();
        // Drops any pending updateRunnable so no padding update runs after the view is gone, then
        // clears mTopPresenter, which the back listener checks.
        uiHandler.removeCallbacksAndMessages(null);
        mTopPresenter = null;
    }

    /**
     * Animates the title text together with the scroll card root when a scroll card exists, or the
     * plain bottom layout otherwise, over the configured fragment switch duration.
     */
    protected Animator offerEnterAnimation() {
        final int DURATION_FRAGMENT_SWITCH = getResources().getInteger(R.integer.fragment_switch_duration_mills);
        final View titleView = titleBar.findViewById(R.id.common_title_bar_middle_tv);
        final ViewAnimator animator = new PageEnterAnimator();
        View scrollCardView;
        if (mScrollCardComponent != null) {
            scrollCardView = ((IScrollCardView) mScrollCardComponent.getView()).getView();
        } else {
            scrollCardView = bottomLayout;
        }
        animator.attachView(new View[]{titleView, scrollCardView});
        animator.setDuration(DURATION_FRAGMENT_SWITCH);
        return animator;
    }

    /**
     * Returns null unless the fragment is destroyed; in that case it attaches the title text and
     * bottom layout to the exit animator before releaseViews clears the fields.
     */
    protected Animator offerExitAnimation() {
        ViewAnimator animator = null;
        if (isDestroyed()) {
            final int DURATION_FRAGMENT_SWITCH = getResources().getInteger(R.integer.fragment_switch_duration_mills);
            View titleView = titleBar.findViewById(R.id.common_title_bar_middle_tv);
            animator = new PageExitAnimator();
            animator.attachView(new View[]{titleView, bottomLayout});
            animator.setDuration(DURATION_FRAGMENT_SWITCH);
            releaseViews();
        }
        return animator;
    }

    /**
     * Clears the view and component fields only after destruction; updateMapPadding returns early
     * once mapLineComponent is null.
     */
    private void releaseViews() {
        if (isDestroyed()) {
            mRootView = null;
            titleBar = null;
            bottomLayout = null;
            bottomBar = null;
            resetMapComponent = null;
            mapLineComponent = null;
            bannerComponent = null;
        }

    }

    /**
     * 为业务容器添加业务Presenter
     */
    protected void addComponentPresenter(PresenterGroup presenterGroup, IPresenter presenter) {
        if (presenter != null) {
            presenterGroup.addChild(presenter);
        }
    }

    /**
     * Debounces banner content changes: several changes within 100 ms leave only the last posted
     * padding update pending.
     */
    @Override
    public void onChange() {
        if (!isDestroyed()) {
            uiHandler.removeCallbacks(updateRunnable);
            uiHandler.postDelayed(updateRunnable, 100);
        }
    }

    @Override
    public void showNoneGsmLockView() {

    }

    @Override
    public void showIntelligenceOfflineView() {

    }

    /**
     * Falls back to pinning bottomLayout to the parent's bottom when the scroll card has no
     * presenter and clears mScrollCardComponent; otherwise bottomLayout becomes the card's bottom
     * view, this fragment becomes its helper, and the card view fills the parent.
     */
    private void initScrollCardComponent(ViewGroup parent, final View statusView) {
        mScrollCardComponent = new ScrollCardComponent();
        mScrollCardComponent.setExtras(businessBundle);
        initComponent(mScrollCardComponent, "scroll_card", parent, 1010);

        if (mScrollCardComponent.getPresenter() == null) {
            mScrollCardComponent = null;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(bottomLayout, layoutParams);
        } else {
            componentMap = new HashMap<>();
            IScrollCardView scrollCardView = (IScrollCardView) mScrollCardComponent.getView();
            View scrollCardRootView = null;
            if (scrollCardView != null) {
                scrollCardRootView = scrollCardView.getView();
                //添加滚动卡片底部的statusView
                ((AbsScrollCardPresenter) mScrollCardComponent.getPresenter()).setBottomView(statusView);
                //设置滚动卡片辅助类
                scrollCardView.setScrollCardViewHelper(this);
            }
            if (scrollCardRootView != null) {
                parent.addView(scrollCardRootView, new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT)
                );
            }

            if (mScrollCardComponent.getPresenter() != null) {
                mTopPresenter.addChild(mScrollCardComponent.getPresenter());
            }

            ((IScrollCardView) mScrollCardComponent.getView()).setProgressUpdate(new IScrollCardView.IScrollCardProgressUpdate() {
                @Override
                public void update(float progress) {
                    View titleBarView = null;
                    View bannerView = null;
                    int offset = 0;
                    if (titleBar != null) {
                        offset += titleBar.getMeasuredHeight();
                        titleBarView = titleBar;
                    }
                    if (bannerComponent != null && bannerComponent.getView() != null && ((IBannerContainerView) bannerComponent.getView()).getView() != null) {
                        bannerView = ((IBannerContainerView) bannerComponent.getView()).getView();
                        offset += bannerView.getMeasuredHeight();
                    }
                    if (titleBarView != null) {
                        titleBarView.setTranslationY(-offset * progress);
                    }
                    if (bannerView != null) {
                        bannerView.setAlpha(1 - progress);
                        bannerView.setTranslationY(-offset * progress);
                        // The exact float comparison hides the view only when progress is exactly
                        // 1.0f; any smaller value keeps it visible.
                        if (progress == 1.0f) {
                            bannerView.setVisibility(View.GONE);
                        } else {
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The reset-map button fades with the same progress and is hidden only at full
                    // progress; it does not move.
                    if (resetMapComponent != null && resetMapComponent.getView() != null && ((IResetMapView) resetMapComponent.getView()).getView() != null) {
                        View resetMapView = ((IResetMapView) resetMapComponent.getView()).getView();
                        resetMapView.setAlpha(1 - progress);
                        if (progress == 1.0f) {
                            resetMapView.setVisibility(View.GONE);
                        } else {
                            resetMapView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (bannerView != null) {
                        bannerView.setAlpha(1 - progress);
                        bannerView.setTranslationY(-offset * progress);
                        if (progress == 1.0f) {
                            bannerView.setVisibility(View.GONE);
                        } else {
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void messageAnimating() {

                }

                @Override
                public void messageAnimationEnd() {
                    // Recomputes padding once the message animation has settled and the layout
                    // heights are final.
                    updateMapPadding();
                }

                @Override
                public void scrollIng(int y) {
                    // Any nonzero scroll position dismisses all open tips; a position of 0 leaves
                    // them.
                    if (y != 0) {
                        TipsViewFactory.dismissAll();
                    }
                }

                @Override
                public void contentHeightChange(int scrollCardHeight) {
                    // The reset button's bottom margin follows the new card height first, then the
                    // map padding is recomputed.
                    updateResetMapMargin();
                    updateMapPadding();
                }
            });

        }
    }

    /**
     * Called by the scroll card through the helper: builds the component for the tag with 1010 as
     * the business code, returns null when none exists for that tag, registers its presenter, and
     * stores it by tag only when toDestroyed, overwriting an earlier entry with the same tag.
     */
    @Override
    public IComponent createComponent(String tag, ViewGroup parent, Bundle bundle, boolean toDestroyed) {
        IComponent component = newComponent(tag, 1010);//1010为业务码
        if (component == null) {
            return null;
        }
        initComponent(component, tag, parent, 1010);
        if (component.getPresenter() != null) {
            mTopPresenter.addChild(component.getPresenter());
        }
        if (toDestroyed) {
            componentMap.put(tag, component);
        }
        return component;
    }

    /**
     * Detaches the stored component's presenter from the top group and forgets the tag; an unknown
     * tag does nothing, and the component's view is not removed here.
     */
    @Override
    public void destroyComponent(String tag) {
        IComponent component = componentMap.get(tag);
        if (component != null) {
            mTopPresenter.removeChild(component.getPresenter());
            componentMap.remove(tag);
        }
    }

    /**
     * Keeps the mis config only when a scroll card exists and the component has a presenter; that
     * presenter is linked to the scroll card presenter and registered, and in every other case the
     * field is set to null.
     */
    private void initMisConfigComponent() {
        misConfigComponent = new MisConfigComponent();
        initComponent(misConfigComponent, "mis_config", null, 1010);
        if (mScrollCardComponent != null && misConfigComponent.getPresenter() != null) {
            IPresenter misPresenter = misConfigComponent.getPresenter();
            if (misPresenter != null) {
                ((MisConfigPresenter) misConfigComponent.getPresenter()).setScrollCardPresenter((ScrollCardPresenter) mScrollCardComponent.getPresenter());
                mTopPresenter.addChild(misPresenter);
            } else {
                misConfigComponent = null;
            }
        } else {
            misConfigComponent = null;
        }
    }

    /**
     * 是否需要归还车
     */
    protected boolean needReturnComponent() {
        return false;
    }

    /**
     * Returns early without a scroll card or when the reset button is not attached; otherwise it
     * sets the bottom margin to the card height, for example from 9 dp to 600 px, and calls
     * setLayoutParams only when the value changes, so unchanged heights trigger no new layout
     * pass.
     */
    private void updateResetMapMargin() {
        if (mScrollCardComponent == null ||
                resetMapComponent == null ||
                resetMapComponent.getView() == null ||
                ((IResetMapView) resetMapComponent.getView()).getView() == null ||
                ((IResetMapView) resetMapComponent.getView()).getView().getParent() == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((IResetMapView) resetMapComponent.getView()).getView().getLayoutParams();
        int margin = getScrollCardHeight();
        if (margin != layoutParams.bottomMargin) {
            layoutParams.bottomMargin = margin;
            ((IResetMapView) resetMapComponent.getView()).getView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Assumes mScrollCardComponent is non-null; its only caller checks this first.
     */
    private int getScrollCardHeight() {
        return ((IScrollCardView) mScrollCardComponent.getView()).getCardHeight();
    }

    /**
     * Subclasses supply the presenter group for this page.
     */
    @Override
    protected abstract LifecyclePresenterGroup createPresenter();
}
