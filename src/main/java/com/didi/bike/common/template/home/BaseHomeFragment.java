/*
 * Builds the bike home screen by creating UI and map components, adding their views to the
 * fragment layout and registering their presenters as children of one top presenter group.
 * onInitView fixes the build order: banner, guide, info window, map line, web page and map flow
 * come first, then the scroll card. The bottom form is built only when the scroll card has no
 * presenter. Then the float container, location and service components are added. The scroll
 * card's drag progress drives the float container, the banner and the business context's animation
 * state. A shadow overlay turns touch gestures into fling callbacks that publish events.
 */
package com.didi.bike.common.template.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleHomeFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.BaseRouter;
import com.didi.bike.components.banner.BannerContainerComponent;
import com.didi.bike.components.departure.DepartureComponent;
import com.didi.bike.components.form.BikeFormComponent;
import com.didi.bike.components.infowindow.InfoWindowComponent;
import com.didi.bike.components.location.CurrentLocationComponent;
import com.didi.bike.components.mapflow.MapFlowDelegateComponent;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.ofohomeweb.HomeWebComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.components.service.AbsServiceComponent;
import com.didi.bike.components.service.BikeServiceComponent;
import com.didi.bike.components.xpanel.BikeScrollCardComponent;
import com.didi.bike.services.baseservice.debug.DebugFragment;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.animators.ViewAnimator;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.BusinessContextHolder;
import com.didi.onecar.base.IComponent;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.business.common.track.CommonTracker;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.didi.onecar.component.reset.view.IResetMapView;
import com.didi.onecar.component.scrollcard.presenter.AbsScrollCardPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.utils.ScreenUtil;
import com.didi.onecar.widgets.TipsViewFactory;
import com.didi.onecar.widgets.divider.IMovePublisher;
import com.didi.onecar.widgets.divider.MovePublisher;
import com.didi.sdk.home.ITitleBarDelegate;
import com.didi.sdk.util.FullScreenBusiness;
import com.quavinex.HMProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页单车模板
 */
public class BaseHomeFragment extends LifecycleHomeFragment implements BaseHomeView, BaseHomeView.OnShadowFlingListener, IScrollCardView.IScrollCardViewHelper, IMovePublisher.OnMoveListener {

    /**
     * Set only when the scroll card could not be created, or through createComponent; it is null
     * in the scroll-card layout, so getBottomUsedHeight then reports 0.
     */
    protected IComponent mFormComponent;

    /**
     * Null when the scroll card's presenter was missing; many branches below choose between the
     * scroll-card layout and the form layout by testing this field.
     */
    protected BikeScrollCardComponent mScrollCardComponent;
    private DepartureComponent departureComponent;
    private com.didi.onecar.component.banner.AbsBannerComponent bannerComponent;
    private com.didi.onecar.component.homeguide.AbsHomeGuideComponent homeGuideComponent;
    private com.didi.onecar.component.mapline.AbsMapLineComponent mapLineComponent;
    private HomeWebComponent homeWebComponent;
    private com.didi.onecar.component.reset.AbsResetMapComponent resetMapComponent;
    private com.didi.onecar.component.infowindow.AbsInfoWindowComponent infoWindowComponent;
    private com.didi.onecar.component.mapflow.AbsMapFlowDelegateComponent mapFlowComponent;
    private com.didi.onecar.component.misconfig.AbsMisconfigComponent misconfigComponent;
    private OnFirstLayoutListener firstLayoutListener;
    private OnShadowFlingListener shadowFlingListener;
    private View shadowView;
    /**
     * Inflated in onInitView and holds the reset-map button; its placement, alpha and bottom
     * margin follow the scroll card when one exists.
     */
    private ViewGroup floatContainer;

    /**
     * Filled asynchronously by applyTitleHeight, and only for full-screen businesses; otherwise it
     * stays 0.
     */
    protected int mTopHeight;
    protected int mTitleHeight = 0;
    private boolean pendingFlag;
    private MovePublisher shadowMoveHelper;

    /**
     * Built in onCreate with the business id and handed to the scroll card, so onCreate must run
     * before onInitView.
     */
    private Bundle componentExtras;


    /**
     * Holds only components that createComponent was asked to cache; destroyComponent can remove
     * only these.
     */
    private Map<String, IComponent> componentMap = new HashMap<>();


    @Override
    public void onShadowFling(boolean isFlingToTop) {
        // Only a fling toward the top publishes an event; false is ignored.
        if (isFlingToTop) {
            BaseEventPublisher.getPublisher().publish("ofo_home_shadow_fling_top_to_down");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment's business context globally before any component is built;
        // onBackToHome repeats this when the page becomes active again.
        BusinessContextHolder.setBusinessContext(getBusinessContext());

        componentExtras = new Bundle();
        componentExtras.putInt("BUNDLE_KEY_BID", getBusinessContext().getBusinessInfo().getBusinessIdInt());
        CommonTracker.putGlobal("g_PageId", "home");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done on attach so the activity's resources are hooked before any layout is inflated.
        BikeResourceUtil.hookActivityResource(getActivity());
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    protected LifecyclePresenterGroup createPresenter() {
        // Stores the group in the inherited mTopPresenter field, which every init method later
        // uses as the parent for component presenters.
        mTopPresenter = new LifecyclePresenterGroup(getContext(), getArguments());
        return (LifecyclePresenterGroup) mTopPresenter;
    }

    private void initServiceComponent() {
        AbsServiceComponent serviceComponent = new BikeServiceComponent();
        initComponent(serviceComponent, "order_svc", null, 1001);
        IPresenter servicePresenter = serviceComponent.getPresenter();
        // This fragment serves as the view for the service presenter, which is attached only if
        // the component produced one.
        if (servicePresenter != null) {
            mTopPresenter.addChild(servicePresenter);
            servicePresenter.setIView(this);
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ofo_fragment_home;
    }

    @Override
    protected void onInitView(final ViewGroup container) {
        ViewGroup bottomLinear = (ViewGroup) container.findViewById(R.id.ofo_home_rl_bottom_container);
        // Inflated without a parent because addFloatContainer attaches it later with layout rules
        // that depend on whether a scroll card exists.
        floatContainer = (XpanelRelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bike_home_rl_float_icon_container, null);

        initShadowView(container);
        initBannerComponent(container);
        initHomeGuideComponent(container);
        initInfoWindowComponent(container);
        initMapLineComponent(container);
        initHomeWebComponent(container);
        initMapFlowComponent(container);

        applyTitleHeight();

        addEnvSettingButton();

        // Must run after the banner is built, so the banner can be given the scroll card
        // presenter, and before misconfig and float container setup, which both test
        // mScrollCardComponent.
        initScrollCardComponent(mRootView);
        if (mScrollCardComponent == null) {
            // Fallback layout: with no scroll card the classic bottom form fills the bottom
            // container instead.
            initFormComponent(bottomLinear);
        } else if (bannerComponent != null && bannerComponent.getView() != null) {
            ((IBannerContainerView) bannerComponent.getView()).setDirectControlScrollCard((AbsScrollCardPresenter) mScrollCardComponent.getPresenter());
        }
        initMisconfigComponent();
        setOnShadowFlingListener(this);
        setOnFirstLayoutListener(firstLayoutListener);

        // Attached before initFloatView fills it, and after the scroll card decision, because its
        // position rules depend on that decision.
        addFloatContainer(container);
        initFloatView(floatContainer);

        initLocationComponent(container);
        initServiceComponent();

    }

    private void initLocationComponent(ViewGroup container) {
        CurrentLocationComponent currentLocationComponent=new CurrentLocationComponent();
        initComponent(currentLocationComponent,container, 1001);
        // Added directly, without a null check on the presenter, unlike most other components
        // here.
        mTopPresenter.addChild(currentLocationComponent.getPresenter());
    }

    private void addFloatContainer(ViewGroup container) {
        // Form layout: sits just above the bottom container with 4dp side margins. Scroll-card
        // layout: pinned to the parent bottom at index 0, behind later children, and its bottom
        // margin is then kept equal to the card's content height by updateFloatContainerMargin.
        if (mScrollCardComponent == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, R.id.ofo_home_rl_bottom_container);
            params.leftMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_4);
            params.rightMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_4);
            container.addView(floatContainer, params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.oc_resetmap_margin_right);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.oc_resetmap_margin_right);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(floatContainer, 0, params);
        }
    }

    protected void initFloatView(ViewGroup container) {
        initResetMapComponent(container);
    }

    private void initMisconfigComponent() {
        misconfigComponent = new com.didi.onecar.component.misconfig.MisconfigComponent();
        initComponent(misconfigComponent, "scroll_card", null, 1001);
        // A missing presenter means the component is unavailable; the field is cleared so nothing
        // else touches it.
        if (misconfigComponent.getPresenter() == null) {
            misconfigComponent = null;
            return;
        }
        if (mScrollCardComponent != null) {
            ((com.didi.onecar.component.misconfig.presenter.AbsMisconfigPresenter) misconfigComponent.getPresenter()).setScrollCardPresenter((AbsScrollCardPresenter) mScrollCardComponent.getPresenter());
        }
        addComponentPresenter(mTopPresenter, misconfigComponent.getPresenter());
    }


    private void initScrollCardComponent(final ViewGroup contentView) {
        BikeScrollCardComponent component = new BikeScrollCardComponent();
        component.setExtras(componentExtras);
        initComponent(component, "scroll_card", contentView, 1001);

        // A null presenter means no scroll card for this business; leaving the field null makes
        // onInitView fall back to the form.
        if (component.getPresenter() == null) {
            mScrollCardComponent = null;
            return;
        }
        ((IScrollCardView) component.getView()).setScrollCardViewHelper(this);
        addComponentPresenter(mTopPresenter, component.getPresenter());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 1 places the full-size card just above the bottom-most child of the content view.
        addComponentView(contentView, component.getView(),1, params);
        ((IScrollCardView) component.getView()).setProgressUpdateListener(new IScrollCardView.IScrollCardProgressUpdate() {
            @Override
            public void update(float progress) {
                // progress runs from 0, card fully down, to 1, card fully expanded; the same value
                // is passed to the business context and to subclasses through onScrollCardUpdate.
                getBusinessContext().setAnimationProgress(progress);
                getBusinessContext().setAlphaProgress(progress, 150);
                onScrollCardUpdate(progress);

                // At exactly 0 the block flag is cleared and the float icons are fully restored;
                // any other value sets the block flag and fades them, e.g. progress 0.25 gives
                // alpha 0.75.
                if (progress == 0) {
                    getBusinessContext().setBlockvent(false);
                    if (floatContainer != null && floatContainer.getAlpha() != 1) {
                        floatContainer.setAlpha(1);
                    }
                } else {
                    getBusinessContext().setBlockvent(true);
                    // Once the alpha reaches 0, at progress 1, it is not updated again until
                    // progress returns to 0 and resets it to 1.
                    if (floatContainer != null && floatContainer.getAlpha() != 0) {
                        floatContainer.setAlpha(1 - progress);
                    }
                }

                if (bannerComponent != null && bannerComponent.getView() != null) {
                    View bannerView = ((IBannerContainerView) bannerComponent.getView()).getView();
                    if (bannerView != null) {
                        bannerView.setTranslationY(-mTitleHeight * progress);
                        // The banner fades in step with the card, e.g. progress 0.6 gives alpha
                        // 0.4, and is removed from layout only at exactly 1.
                        bannerView.setAlpha(1 - progress);
                        if (progress == 1) {
                            bannerView.setVisibility(View.GONE);
                        } else {
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void scrollIng(int direction) {
                if (direction != 0) {
                    TipsViewFactory.hideTips();
                }
            }

            @Override
            public void contentHeightChange(int contentHeightDeta) {
                // A change in card height moves the float icons so they stay just above the card.
                updateFloatContainerMargin();
            }

            @Override
            public void messageAnimating() {
            }

            @Override
            public void messageAnimationEnd() {
                updateFloatContainerMargin();
            }


        });
        this.mScrollCardComponent = component;
    }

    protected void onScrollCardUpdate(float progress) {

    }

    /**
     * Has effect only in the scroll-card layout and only while the float container is attached. It
     * writes layout params only when the bottom margin actually differs from the card's content
     * height, which avoids needless relayouts.
     */
    private void updateFloatContainerMargin() {
        if (mScrollCardComponent != null && floatContainer != null) {
            ViewParent parent = floatContainer.getParent();
            if (parent == null) {
                return;
            }
            RelativeLayout.LayoutParams floatParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
            final int scrollHeight = getScrollCardHeight();
            if (scrollHeight != floatParams.bottomMargin) {
                floatParams.bottomMargin = scrollHeight;
                floatContainer.setLayoutParams(floatParams);
            }
        }
    }

    private int getScrollCardHeight() {
        return ((IScrollCardView) mScrollCardComponent.getView()).getContentHeight();
    }

    private void addEnvSettingButton() {
        // The button is added only when a debug fragment provider is registered. Clicking it
        // navigates to that fragment's class through the business context's navigation.
        HMProviderLoader providerLoader = HMProviderLoader.load(DebugFragment.class);
        if (providerLoader.getFirstInstance() != null) {
            Fragment registHostFragment = ((DebugFragment) providerLoader.getFirstInstance(currentSID())).getFragment();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.bottomMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.oc_dp_20);
            Button button = new Button(getContext());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), registHostFragment.getClass());
                    getBusinessContext().getNavigation().transition(getBusinessContext(), intent);
                }
            });
            button.setText("环境设置");
            mRootView.addView(button, layoutParams);
        }
    }

    private void initShadowView(ViewGroup rootView) {
        shadowView = rootView.findViewById(R.id.ofo_home_shadow);
        shadowMoveHelper = new MovePublisher(getContext());
        shadowMoveHelper.setOnMoveListener(this);
        // Every touch on the shadow is consumed and passed to the MovePublisher, which reports
        // gestures back through onMove and onEnd.
        shadowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                shadowMoveHelper.onTouchEvent(event);
                return true;
            }
        });
    }


    private void initBannerComponent(ViewGroup rootView) {
        bannerComponent = new BannerContainerComponent();
        initComponent(bannerComponent, "banner", rootView, 1001);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 keeps the banner at the bottom of the drawing order; the fixed id is set on its
        // inner view after it is added.
        addComponentView(rootView, bannerComponent.getView(),0, params);
        if (bannerComponent.getView() != null) {
            ((IBannerContainerView) bannerComponent.getView()).getView().setId(R.id.ofo_home_banner_view_id);
        }
        addComponentPresenter(mTopPresenter, bannerComponent.getPresenter());
    }

    private void initDepartureComponent(ViewGroup rootView) {
        departureComponent = new DepartureComponent();
        initComponent(departureComponent, rootView, 1001);
        addComponentPresenter(mTopPresenter, departureComponent.getPresenter());
        // initDeparture is called only when a presenter exists, because the cast would fail on
        // null.
        if (departureComponent.getPresenter() != null) {
            ((AbsDeparturePresenter) departureComponent.getPresenter()).initDeparture();
        }
    }

    /**
     * Wraps the business context, current SID, screen type, activity and fragment into entrance
     * params, adds the business id to their extras, and initializes the component against
     * rootView.
     */
    protected <T extends IComponent> void initComponent(T component, ViewGroup rootView, int screenType) {
        PayEntranceParams payEntranceParams = PayEntranceParams.create(getBusinessContext(), currentSID(), screenType);
        payEntranceParams.withActivity(getActivity()).withFragment(this);
        payEntranceParams.extras.putInt("BUNDLE_KEY_BID", getBusinessContext().getBusinessInfo().getBusinessIdInt());
        component.init(payEntranceParams, rootView);
    }

    private void initHomeGuideComponent(ViewGroup container) {
        this.homeGuideComponent = new com.didi.onecar.component.homeguide.HomeGuideComponent();
        initComponent(homeGuideComponent, "home_guide", container, 1001);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pinned to the parent bottom and inserted at index 1.
        addComponentView(container, this.homeGuideComponent.getView(),1, params);
        addComponentPresenter(mTopPresenter, this.homeGuideComponent.getPresenter());
    }

    private void initMapLineComponent(ViewGroup container) {
        mapLineComponent = new MapLineComponent();
        initComponent(mapLineComponent, container, 1001);
        if (mapLineComponent.getPresenter() != null) {
            addComponentPresenter(mTopPresenter, mapLineComponent.getPresenter());
        }
    }

    private void initHomeWebComponent(ViewGroup container) {
        homeWebComponent = new HomeWebComponent();
        PayEntranceParams payEntranceParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
        payEntranceParams.withActivity(getActivity()).withFragment(this);
        homeWebComponent.init(payEntranceParams, container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index -1 appends the view, so it draws above views added earlier.
        addComponentView(container, homeWebComponent.getView(), -1, params);
        addComponentPresenter(mTopPresenter, homeWebComponent.getPresenter());
    }

    protected void initFormComponent(ViewGroup rootView) {
        // Unlike createComponent, this path also adds the form view to the layout.
        mFormComponent = new BikeFormComponent();
        PayEntranceParams payEntranceParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
        payEntranceParams.withActivity(getActivity()).withFragment(this);
        mFormComponent.init(payEntranceParams, rootView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addComponentView(rootView, mFormComponent.getView(), -1, params);
        addComponentPresenter(mTopPresenter, mFormComponent.getPresenter());
    }

    /**
     * 初始化重置
     */
    private void initResetMapComponent(ViewGroup rootView) {
        resetMapComponent = new ResetMapComponent();
        PayEntranceParams payEntranceParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
        payEntranceParams.withActivity(getActivity()).withFragment(this);
        resetMapComponent.init(payEntranceParams, rootView);
        // Both the view and the presenter are added only when a presenter exists, so a component
        // without one leaves the float container empty.
        if (resetMapComponent.getPresenter() != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.ofo_home_report_view);
            params.bottomMargin = BikeResourceUtil.getDimensionPixelSize(getContext(), R.dimen.ofo_form_reset_map_margin_bottom);
            View resetView = ((IResetMapView) resetMapComponent.getView()).getView();
            // The view is given a fixed id so it can be found by that id.
            resetView.setId(R.id.ofo_home_reset_view);
            addComponentPresenter(mTopPresenter, resetMapComponent.getPresenter());
            addComponentView(rootView, resetMapComponent.getView(), -1, params);
        }
    }

    private void initInfoWindowComponent(ViewGroup container) {
        infoWindowComponent = new InfoWindowComponent();
        initComponent(infoWindowComponent, "info_window", container, 1001);
        if (infoWindowComponent.getPresenter() != null) {
            addComponentPresenter(mTopPresenter, infoWindowComponent.getPresenter());
        }
    }

    private void initMapFlowComponent(ViewGroup container) {
        mapFlowComponent = new MapFlowDelegateComponent();
        PayEntranceParams payEntranceParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
        payEntranceParams.withActivity(getActivity()).withFragment(this);
        mapFlowComponent.init(payEntranceParams, container);
        if (mapFlowComponent.getPresenter() != null) {
            com.didi.onecar.component.mapflow.base.AbsMapFlowDelegatePresenter tempMapFlowDelegateComponent = (com.didi.onecar.component.mapflow.base.AbsMapFlowDelegatePresenter) mapFlowComponent.getPresenter();
            if (tempMapFlowDelegateComponent != null) {
                // Car sliding and departure handling are switched on before the presenter joins
                // the group.
                tempMapFlowDelegateComponent.setCarSlidingFunctionEnable(true);
                tempMapFlowDelegateComponent.setDepartureFunctionEnable(true);
                addComponentPresenter(mTopPresenter, (IPresenter) tempMapFlowDelegateComponent);
            }
        }
    }

    /**
     * Null-safe on both the component view and its inner view; index -1 appends, and other indices
     * set the drawing order.
     */
    protected void addComponentView(ViewGroup parent, IComponentView component, int index, RelativeLayout.LayoutParams params) {
        View view = component != null ? component.getView() : null;
        if (view != null) {
            parent.addView(view, index, params);
        }
    }

    protected void addComponentPresenter(PresenterGroup presenterGroup, IPresenter child) {
        if (child != null) {
            presenterGroup.addChild(child);
        }
    }

    protected void onFirstLayoutDone() {
        if (firstLayoutListener != null) {
            firstLayoutListener.onFirstLayout();
        }
    }


    private void applyTitleHeight() {
        // Only full-screen businesses need this. The height arrives through a callback, so it must
        // be requested after the banner, guide and web components exist; each one is then pushed
        // down by that height as a top margin.
        if (FullScreenBusiness.isFSBusiness(getBusinessContext().getBusinessInfo().getBusinessId())) {
            getBusinessContext().getTitleHeight(new ITitleBarDelegate.TitleHeightListener() {
                @Override
                public void getHeight(int height) {
                    mTopHeight = height;
                    if (bannerComponent != null && bannerComponent.getView() != null) {
                        applyTopMargin(bannerComponent.getView(), height);
                    }
                    if (homeGuideComponent != null && homeGuideComponent.getView() != null) {
                        applyTopMargin(homeGuideComponent.getView(), height);
                    }
                    if (homeWebComponent != null && homeWebComponent.getView() != null) {
                        applyTopMargin(homeWebComponent.getView(), height);
                    }
                }
            });
        }
    }

    /**
     * Only the top margin changes, and only when the view uses RelativeLayout params; other params
     * are left alone.
     */
    private void applyTopMargin(IComponentView view, int topMargin) {

        View v = null;
        if (view != null) {
            v = view.getView();
        }
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null && params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
                rlParams.setMargins(rlParams.leftMargin, topMargin, rlParams.rightMargin, rlParams.bottomMargin);
                v.setLayoutParams(rlParams);
            }
        }
    }

    @Override
    protected void onDestroyViewImpl() {
        super.onDestroyViewImpl();
        if (bannerComponent != null && bannerComponent.getView() != null) {
            ((IBannerContainerView) bannerComponent.getView()).setContentChangeListener(null);
        }
        // References are dropped so the destroyed view tree and presenters are not held.
        // Afterwards destroyComponent becomes a no-op because mTopPresenter is null.
        mTopPresenter = null;
        bannerComponent = null;
        departureComponent = null;
        homeGuideComponent = null;
        homeWebComponent = null;
        mapLineComponent = null;
        mFormComponent = null;
        resetMapComponent = null;
        infoWindowComponent = null;
        mapFlowComponent = null;
        mRootView = null;
    }

    @Override
    public void showShadow() {
        // Animates only when the shadow is not yet visible, so repeated calls do not restart the
        // 800 ms decelerating show animation.
        if (shadowView.getVisibility() != View.VISIBLE) {
            shadowView.setVisibility(View.VISIBLE);
            ViewAnimator alphaAnim = new com.didi.onecar.template.onservice.anim.ShowAnimator();
            alphaAnim.setInterpolator(new DecelerateInterpolator());
            alphaAnim.attachView(shadowView);
            alphaAnim.setDuration(800);
            alphaAnim.start();
        }
    }

    @Override
    public void hideShadow() {
        shadowView.setVisibility(View.GONE);
    }

    @Override
    public void showFloatContainer() {
        floatContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatContainer() {
        floatContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getTopUsedHeight() {
        // Result is the root view's screen y minus the status bar height plus the banner height,
        // e.g. root at 80, status bar 60 and banner 150 give 170. With no root view the location
        // stays 0, so the result starts at minus the status bar height.
        int top = 0;
        int[] location = new int[2];
        if (mRootView != null) {
            mRootView.getLocationOnScreen(location);
        }
        top += location[1] - ScreenUtil.getStatusBarHeight(getContext());
        if (bannerComponent == null || bannerComponent.getView() == null) {
            top += 0;
        } else {
            IBannerContainerView bannerContainerView = (IBannerContainerView) bannerComponent.getView();
            top += bannerContainerView.getView().getHeight();
        }
        return top;
    }

    @Override
    public int getBottomUsedHeight() {
        int bottom = 0;
        // Only the form layout takes up bottom space here; the scroll-card layout reports 0.
        if (mFormComponent != null && mFormComponent.getView() != null && mFormComponent.getView().getView() != null) {
            bottom += mFormComponent.getView().getView().getHeight();
        }
        return bottom;
    }

    @Override
    public void setOnShadowFlingListener(OnShadowFlingListener onShadowFlingListener) {
        shadowFlingListener = onShadowFlingListener;
    }

    @Override
    public void setOnFirstLayoutListener(OnFirstLayoutListener onFirstLayoutListener) {
        firstLayoutListener = onFirstLayoutListener;
    }

    @Override
    public void onMove(float dX, float dY) {

    }

    @Override
    public void onEnd(boolean isHorizontalGestrue, boolean shouldMoveToEnd) {
        if (isHorizontalGestrue) {
            if (shadowFlingListener != null) {
                // A horizontal gesture counts as a fling to the top only when it did not move to
                // the end; any other gesture is tracked as a tap and always reported as a fling to
                // the top.
                shadowFlingListener.onShadowFling(shouldMoveToEnd ? false : true);
            }
        } else {
            CommonTracker.trackEvent("ofoctfc_gray_ck");
            if (shadowFlingListener != null) {
                shadowFlingListener.onShadowFling(true);
            }
        }
    }

    @Override
    public void onBackToHome() {
        // Called when the page becomes active again: it re-registers the business context,
        // restores the tracking page id, clears the order store and replays any QR payload from
        // the arguments.
        super.onBackToHome();
        BusinessContextHolder.setBusinessContext(getBusinessContext());
        CommonTracker.putGlobal("g_PageId", "home");
        com.didi.onecar.data.order.OrderStore.reset();
        handleQrArguments();
    }

    /**
     * 首页处理Bundle参数
     */
    private void handleQrArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String key = bundle.getString("key_sid", "");
            String code = bundle.getString("key_barcode", "");
            // Both the SID and the barcode must be non-empty; the business is switched before the
            // QR result is dispatched, so the result goes to that business.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(code)) {
                BaseRouter.switchBiz(getContext(), key);
                BaseRouter.dispatchQrResult(getContext(), key, code);
            }
        }
    }


    public IComponent createComponent(String componentId, ViewGroup rootView, Bundle componentExtras,boolean cacheComponent) {
        IComponent component = null;

        // A cached entry always wins. Only the "form" id builds anything new: it creates a form
        // whose view is initialized against the root view but not added to it, registers the
        // presenter, and caches the form when cacheComponent is true.
        if (this.componentMap.containsKey(componentId)) {
            component = this.componentMap.get(componentId);
        } else {

            if (TextUtils.equals(componentId, "form")) {
                mFormComponent = new BikeFormComponent();
                PayEntranceParams payEntranceParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1001);
                payEntranceParams.withActivity(getActivity()).withFragment(this);
                mFormComponent.init(payEntranceParams, mRootView);
                addComponentPresenter(mTopPresenter, mFormComponent.getPresenter());

                if (cacheComponent){
                    componentMap.put(componentId, mFormComponent);
                }
            }
            component = mFormComponent;
        }

        return component;
    }

    public void destroyComponent(String componentId) {
        // Removes the presenter only for cached components; ids that were never cached, and calls
        // made after the view is destroyed, do nothing.
        if (componentId == null || mTopPresenter == null) {
            return;
        }
        IComponent component = componentMap.get(componentId);
        if (component!=null){
            mTopPresenter.removeChild(component.getPresenter());
            componentMap.remove(componentId);
        }

    }
}
