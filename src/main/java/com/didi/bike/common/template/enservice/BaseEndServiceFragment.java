/*
 * Builds the end-of-ride screen: a fragment that stacks components over a map and switches among
 * four bottom panels. The panels are prepay (ride info, operation panel and pay entrance),
 * payment, evaluate/operating-activity and red packet. Each show method builds its panel once and
 * registers the presenters under mTopPresenter. When another panel is present, it runs a switch
 * animation and removes the old panel's components in that animation's end listener. The component
 * fields double as the record of which panels exist. updateMapPadding reads them to pick whose
 * height becomes the map's bottom padding. One main-thread handler runs that refresh after
 * layouts, size changes, banner changes and switches. onInitView must run before any show method,
 * because it creates componentContainer, payContainer, the mask and the scroll card they use.
 */
package com.didi.bike.common.template.enservice;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.components.banner.BannerContainerComponent;
import com.didi.bike.components.evaluate.EvaluateComponent;
import com.didi.bike.components.evaluateoperatingcontainer.EvaluateOperatingContainerComponent;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.ofobicycleinfo.AbsOfoBicycleInfoComponent;
import com.didi.bike.components.oforedpacket.AbsOfoRedPacketComponent;
import com.didi.bike.components.oforedpacket.OfoRedPacketComponent;
import com.didi.bike.components.oforideinfo.AbsOfoRideInfoComponent;
import com.didi.bike.components.oforideinfo.OfoRideInfoComponent;
import com.didi.bike.components.operatingactivity.OperatingActivityComponent;
import com.didi.bike.components.operation.OperationPanelComponent;
import com.didi.bike.components.payentrance.PayEntranceComponent;
import com.didi.bike.components.payment.PayComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.animators.SwitchViewAnimator;
import com.didi.onecar.animators.ViewAnimator;
import com.didi.onecar.base.ComponentParams;
import com.didi.onecar.base.ComponentViewWrapper;
import com.didi.onecar.base.IComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.component.banner.AbsBannerContainerComponent;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.driveroute.AbsDriveRouteComponent;
import com.didi.bike.components.driveroute.DriveRouteComponent;
import com.didi.onecar.component.evaluateoperatingcontainer.AbsEvaluateOperatingContainerComponent;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.mapline.AbsMapLineComponent;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.component.operation.AbsOperationPanelComponent;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.component.payentrance.AbsPayEntranceComponent;
import com.didi.onecar.component.payentrance.view.IPayEntranceView;
import com.didi.onecar.component.payment.AbsPayComponent;
import com.didi.onecar.component.payment.view.IPayView;
import com.didi.onecar.component.reset.AbsResetMapComponent;
import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;
import com.didi.onecar.component.reset.view.IResetMapView;
import com.didi.onecar.component.scrollcard.ScrollCardComponent;
import com.didi.onecar.component.scrollcard.presenter.AbsScrollCardPresenter;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardController;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.template.common.PageEnterAnimator;
import com.didi.onecar.template.common.PageExitAnimator;
import com.didi.onecar.template.onservice.animator.FadeInAnimator;
import com.didi.onecar.template.onservice.animator.FadeOutAnimator;
import com.didi.onecar.utils.ScreenUtil2;
import com.didi.onecar.utils.TrackerUtil;
import com.didi.onecar.widgets.TipsViewFactory;
import com.didi.onecar.widgets.divider.DividerLinearLayout;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract end-service page. Subclasses supply the presenter group through createPresenter, and
 * onInitView hands this fragment to it as its view, so presenters drive the show methods below.
 */
public abstract class BaseEndServiceFragment extends LifecycleNormalFragment
        implements BaseEndServiceView, IBannerContainerView.ContentChangeListener,
        IEvaluateOperatingContainerView.ICompViewCreator {

    /**
     * Bound to the main looper so refreshRunnable reads view heights on the UI thread.
     * onDestroyViewImpl drops everything still queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CommonTitleBar titleBar;

    /**
     * Full-screen mask that swallows touches. It fades out when the prepay panel replaces another
     * panel. It fades in when payment replaces prepay, or when the evaluate or red packet panel
     * replaces payment.
     */
    private View maskView;

    /**
     * Host for the prepay, evaluate and red packet panels. It is not added to containerView here;
     * it is passed to the scroll card presenter as its content view.
     */
    private FrameLayout componentContainer;

    /**
     * Non-null while the prepay panel exists, so its nullness serves as the prepay flag in the
     * show methods and in updateMapPadding. clearPayEntranceViews and onDestroyViewImpl reset it.
     */
    private DividerLinearLayout prepayContainer;

    /**
     * Full-screen layer that holds the payment panel. It is added last in onInitView, so it is the
     * topmost child of containerView.
     */
    private FrameLayout payContainer;

    /**
     * Prepay sub-components. Each is assigned when the prepay panel is built and reset to null by
     * clearPayEntranceViews. getAnimationTargetView tests payEntranceComponent to decide that the
     * prepay panel is current.
     */
    private AbsPayEntranceComponent payEntranceComponent;

    private AbsOfoBicycleInfoComponent bicycleInfoComponent;

    private AbsOfoRideInfoComponent rideInfoComponent;

    private AbsOfoRedPacketComponent redPacketComponent;

    private AbsOperationPanelComponent operationPanelComponent;

    /**
     * Created in onInitView. updateMapPadding returns early while this component or its presenter
     * is null; otherwise it repositions this component's view at the end of each refresh.
     */
    private AbsMapLineComponent mapLineComponent;

    /**
     * Receives the computed map padding. Its view's alpha is switched between 0 and 1 by scroll
     * card progress.
     */
    private AbsResetMapComponent resetMapComponent;

    private AbsDriveRouteComponent driveRouteComponent;

    /**
     * Non-null while the payment panel exists. It has first priority when updateMapPadding picks
     * the bottom height.
     */
    private AbsPayComponent payComponent;

    /**
     * Assigned only when the built container yields a view, so it stays null for componentType 0
     * or a missing view.
     */
    private AbsEvaluateOperatingContainerComponent evaluateOperatingComponent;

    /**
     * Assigned only when the banner has both a view and a presenter. All banner access below is
     * guarded by a null check on it.
     */
    private AbsBannerContainerComponent bannerComponent;
    /**
     * Carries the business id into the scroll card under "BUNDLE_KEY_BID"; set before the card is
     * initialised.
     */
    private Bundle scrollCardExtras;
    private ScrollCardComponent scrollCardComponent;

    /**
     * Inner components built through createInnerView for the evaluate container.
     * removeEvaluateComponent detaches their presenters and empties this list.
     */
    private List<IComponent> childComponents = new LinkedList<>();

    /**
     * True while a switch or enter animation runs. The prepay size and layout listeners then wait
     * one switch duration before refreshing, so heights are read after the panel settles.
     */
    private boolean animating = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so the global page id is reset to this page whenever the
        // fragment is recreated.
        TrackerUtil.putGlobalParam("g_PageId", "ends");
    }

    @Override
    protected void onInitView(ViewGroup containerView) {
        // The top presenter gets this fragment as its view before any component is attached to it.
        mTopPresenter.setIView(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        BikeTrace.PROCESS.trace("bike_end_sw");
        maskView = containerView.findViewById(R.id.mask);
        // Returning true consumes every touch, so nothing beneath the mask reacts while it is
        // visible.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        titleBar = (CommonTitleBar) containerView.findViewById(
                R.id.ofo_end_service_fragment_title_bar);
        titleBar.setTitleLineVisible(View.GONE);
        titleBar.setTitle(R.string.ofo_endservice_fragment_title);
        // The title's middle text view is raised above its siblings. After 60 ms it is made
        // focusable and sent a hover-enter accessibility event, which points accessibility
        // services at the title once the view has been posted.
        final View titleText = titleBar.findViewById(com.didi.onecar.base.R.id.common_title_bar_middle_tv);
        titleBar.bringToFront();
        titleText.bringToFront();
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (titleText != null) {
                    titleText.setFocusable(true);
                    titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }
        }, 60L);

        parentNoClipChildren(containerView, titleText);
        // Back taps become a TopLeft back press on the top presenter. The null check covers clicks
        // after onDestroyViewImpl has cleared mTopPresenter.
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopPresenter != null) {
                    mTopPresenter.dispatchBackPressed(IPresenter.BackType.TopLeft);
                }
            }
        });

        // Inflated with attachToRoot false: the layout gets containerView's layout params but is
        // not added, because the scroll card takes it as content.
        componentContainer = (FrameLayout) inflater.inflate(
                R.layout.ofo_end_service_component_container, containerView, false);

        payContainer = (FrameLayout) inflater.inflate(R.layout.ofo_end_service_pay_container,
                containerView, false);

        // The scroll card must exist before the banner below is wired to its presenter.
        addScrollCardComponent(containerView, componentContainer);

        // 添加地图路线组件
        initMapLine();
        // Reset-map and drive-route presenters are added only when non-null, mirroring
        // attachPresenter.
        initResetMapComponent();
        initDriveRouteComponent();

        addBannerComponent(containerView);
        // Lets the banner drive the scroll card directly; this cast requires the scroll card
        // presenter to be a ScrollCardController.
        if (bannerComponent != null) {
            if (bannerComponent.getView() != null) {
                ((IBannerContainerView)bannerComponent.getView()).setDirectControlScrollCard(
                        (ScrollCardController) scrollCardComponent.getPresenter());
            }
        }

        // Added after the title bar, scroll card and banner, so the payment layer sits above all
        // of them.
        containerView.addView(payContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bike_fragment_end_service;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach precedes onCreate and view inflation, so the resource hook is in place before
        // the layout is inflated.
        BikeResourceUtil.hookActivityResource(getActivity());
        getBusinessContext().hideUnOpenReminder(true);
    }

    /**
     * 展示预付料金界面
     */
    @Override
    public void showPayEntranceView() {
        // The prepay panel is built once; further calls while prepayContainer is non-null do
        // nothing.
        if (prepayContainer == null) {
            // addDividerLayout already attaches the layout bottom-aligned inside
            // componentContainer with this id.
            prepayContainer = addDividerLayout(R.id.ofo_end_service_prepare_pay_container,
                    componentContainer);
            prepayContainer.setId(R.id.ofo_end_service_prepare_pay_container);

            // A vertical wrapper with a 5 dp top margin holds the ride info row. The operation
            // panel and pay entrance are then added directly to the divider layout below it.
            final LinearLayout linearLayout = new LinearLayout(getContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Without a context the margin is skipped and the wrapper sits flush at the top.
            if (getContext() != null) {
                layoutParams.setMargins(0, getContext().getResources().
                        getDimensionPixelSize(R.dimen.oc_dp_5), 0, 0);
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            prepayContainer.addView(linearLayout, layoutParams);

            // 添加骑行信息组件
            addRideInfoComponent(linearLayout);

            addOperationPanelComponent(prepayContainer);
            // 添加支付入口组件
            addPayEntranceComponent(prepayContainer);

            // Ignores the first measurement (old size 0x0) and any shrink. For example, 0x0 to
            // 1080x400 is skipped, and the layout listener below covers it. A later growth from
            // 400 to 520 unregisters this listener and schedules one refresh.
            prepayContainer.setOnSizeChangeListener(new DividerLinearLayout.OnSizeChangeListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    if (!isDestroyed() && (oldw != 0 || oldh != 0)) {
                        if (h != 0 && h > oldh) {
                            prepayContainer.setOnSizeChangeListener(null);
                            int delay = getResources().getInteger(R.integer.
                                    fragment_switch_duration_mills);
                            handler.removeCallbacks(refreshRunnable);
                            // While a switch animation runs, the refresh waits one switch duration
                            // so heights reflect the final layout; otherwise it is posted at once.
                            handler.postDelayed(refreshRunnable, animating ? delay : 0);
                        }
                    }
                }
            });
            // One-shot listener: after the container's first layout pass it removes itself and
            // schedules the refresh with the same delay rule.
            prepayContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!isDestroyed()) {
                                prepayContainer.getViewTreeObserver().removeGlobalOnLayoutListener(
                                        this);
                                handler.removeCallbacks(refreshRunnable);
                                int delay = getResources().getInteger(R.integer.
                                        fragment_switch_duration_mills);
                                handler.postDelayed(refreshRunnable, animating ? delay : 0);
                            }
                        }
                    });

            // Captured before the animation, so the end listener removes exactly the panels that
            // existed when the switch began.
            final boolean isPayShown = payComponent != null;
            final boolean isEvaluateShown = evaluateOperatingComponent != null;
            final boolean isRedPacketShow = redPacketComponent != null;
            if (isPayShown || isEvaluateShown || isRedPacketShow) {
                if (isPayShown || isEvaluateShown || isRedPacketShow) {
                    // 启动mask动画
                    animateFade(false, maskView);
                }
                // The banner is made visible again when the page returns to prepay;
                // showOperatingActivityView hides it.
                if (bannerComponent != null && bannerComponent.getView() != null
                        && bannerComponent.getView().getView() != null) {
                    bannerComponent.getView().getView().setVisibility(View.VISIBLE);
                }

                final View fromView = prepayContainer;
                // Old panel chosen by priority pay, then red packet, then evaluate. For example,
                // with both red packet and evaluate present, the red packet view is animated, but
                // the end listener removes both.
                final View toView = isPayShown ? ((IPayView)payComponent.getView()).getView() :
                        isRedPacketShow ? redPacketComponent.getView().getView() :
                                evaluateOperatingComponent.getView().getView();
                // Once the switch ends the old components are gone, and the refresh measures the
                // prepay panel as the bottom panel.
                animateSwitch(fromView, toView, new ViewAnimator.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isPayShown) {
                            removePayComponent();
                        }

                        if (isEvaluateShown) {
                            removeEvaluateComponent();
                        }

                        if (isRedPacketShow) {
                            removeRedPacketComponent();
                        }

                        handler.removeCallbacks(refreshRunnable);
                        handler.post(refreshRunnable);
                    }
                });
            }
        }
    }

    /**
     * 展示支付界面
     */
    @Override
    public void showPayView() {
        // Only one payment panel exists at a time; a second call does nothing.
        if (payComponent != null) {
            return;
        }

        addPayComponent(payContainer);
        if (payComponent == null) {
            return;
        }

        // Flags are captured now so the end listener removes only what existed before the payment
        // panel appeared.
        final boolean isPrepayShown = prepayContainer != null;
        final boolean isEvaluateShown = evaluateOperatingComponent != null;
        final boolean isRedPacketShow = redPacketComponent != null;
        // A switch runs only when prepay or evaluate is present. With only a red packet present,
        // the payment panel is added with no animation and the red packet stays.
        if (isPrepayShown || isEvaluateShown) {
            // 启动mask动画
            if (isPrepayShown) {
                // The mask fades in only when leaving the prepay panel.
                animateFade(true, maskView);
            }

            final View fromView = ((IPayView)payComponent.getView()).getView();
            // The partner view is a new View created here rather than an existing panel.
            final View toView = new View(getContext());
            animateSwitch(fromView, toView, new ViewAnimator.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isPrepayShown) {
                        clearPayEntranceViews();
                    }

                    if (isEvaluateShown) {
                        removeEvaluateComponent();
                    }

                    if (isRedPacketShow) {
                        removeRedPacketComponent();
                    }

                    handler.removeCallbacks(refreshRunnable);
                    handler.post(refreshRunnable);
                }
            });
        }
    }

    /**
     * 展示评价或运营活动界面
     */
    @Override
    public void showOperatingActivityView(int componentType) {
        // componentType is a bit set, and zero selects no sub-component. Only one
        // evaluate/operating container exists at a time.
        if (evaluateOperatingComponent != null || componentType == 0) {
            return;
        }

        addEvaluateOperatingComponent(componentContainer, componentType);
        if (evaluateOperatingComponent == null) {
            return;
        }

        final boolean isPayShown = payComponent != null;
        final boolean isPrepayShown = prepayContainer != null;
        // A switch runs only when leaving the payment or prepay panel; otherwise the container
        // just appears.
        if (isPayShown || isPrepayShown) {
            // 启动mask动画
            if (isPayShown) {
                animateFade(true, maskView);
            }

            final View fromView = evaluateOperatingComponent.getView().getView();
            // Payment is preferred over prepay as the switch partner when both exist.
            final View toView = isPayShown ? ((IPayView)payComponent.getView()).getView() :
                    prepayContainer;
            if (bannerComponent != null && bannerComponent.getView() != null
                    && bannerComponent.getView().getView() != null) {
                // The banner is hidden for the evaluate panel before the switch starts.
                bannerComponent.getView().getView().setVisibility(View.GONE);
            }

            // Removing the prepay panel nulls prepayContainer, so the next refresh measures the
            // evaluate or a remaining panel.
            animateSwitch(fromView, toView, new ViewAnimator.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isPayShown) {
                        removePayComponent();
                    }
                    if (isPrepayShown) {
                        clearPayEntranceViews();
                    }
                    handler.removeCallbacks(refreshRunnable);
                    handler.post(refreshRunnable);
                }
            });
        }
    }

    /**
     * 展示红包界面
     */
    @Override
    public void showRedPackeView() {
        // Only one red packet panel exists at a time.
        if (redPacketComponent != null)
            return;

        addRedPacketComponent(componentContainer);
        if (redPacketComponent == null) {
            return;
        }

        final boolean isPayShown = payComponent != null;
        final boolean isPrepayShown = prepayContainer != null;
        // Same switch rule as the evaluate panel, but the banner's visibility is left unchanged
        // here.
        if (isPayShown || isPrepayShown) {
            // 启动mask动画
            if (isPayShown) {
                animateFade(true, maskView);
            }
            final View fromView = redPacketComponent.getView().getView();
            final View toView = isPayShown ? ((IPayView)payComponent.getView()).getView() : prepayContainer;
            animateSwitch(fromView, toView, new ViewAnimator.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isPayShown) {
                        removePayComponent();
                    }
                    if (isPrepayShown) {
                        clearPayEntranceViews();
                    }
                    // The refresh is queued after removal, so padding follows the red packet panel
                    // unless a higher-priority panel remains.
                    handler.removeCallbacks(refreshRunnable);
                    handler.post(refreshRunnable);
                }
            });
        }
    }

    /**
     * 初始化评价+运营活动组件
     */
    private void addEvaluateOperatingComponent(FrameLayout container, int componentType) {
        // Builds the evaluate/operating container and fills in evaluateOperatingComponent only
        // when it produces a view.
        final AbsEvaluateOperatingContainerComponent component
                = new EvaluateOperatingContainerComponent();

        List<String> subComps = new ArrayList();
        // Bit 2 selects "evaluate" and bit 1 selects "type_operating_activity", in that order.
        // componentType 3 yields both, 2 only evaluate, 1 only the operating activity.
        if ((componentType & 2) == 2) {
            subComps.add("evaluate");
        }
        if ((componentType & 1) == 1) {
            subComps.add("type_operating_activity");
        }
        // The arguments are cloned so the added sub-component array does not enter the fragment's
        // own arguments. getArguments() must be non-null here.
        Bundle extra = (Bundle) getArguments().clone();
        extra.putStringArray("sub_comps_type_array", subComps.toArray(new String[subComps.size()]));
        initComponent(component, "evaluate_operating",
                container, 1015, extra);
        IEvaluateOperatingContainerView componentView = component.getView();
        // Registers this fragment so the container obtains each named inner view from
        // createInnerView.
        componentView.setCompViewCreator(this);

        final View view = componentView != null ? componentView.getView() : null;
        if (view != null) {
            // Assigned only when the view exists, so the caller's null check then aborts the
            // switch.
            evaluateOperatingComponent = component;
            FrameLayout.LayoutParams lp
                    = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            view.setId(R.id.end_service_evaluate_view_id);
            container.addView(view, lp);
            // The presenter is added directly, without attachPresenter's null check.
            mTopPresenter.addChild(evaluateOperatingComponent.getPresenter());
        }
    }

    /**
     * 初始化支付组件
     */
    private void addPayComponent(FrameLayout container) {
        // The field is set before the view check, so the payment panel counts as shown even if it
        // has no view.
        payComponent = new PayComponent();
        initComponent(payComponent, "payment",
                container, 1015, getArguments());
        IPayView componentView = payComponent.getView();
        final View view = componentView != null ? componentView.getView() : null;
        if (view != null) {
            view.setId(R.id.ofo_end_service_pay_component);
            FrameLayout.LayoutParams lp
                    = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Bottom-aligned inside payContainer and raised to the front of it.
            lp.gravity = Gravity.BOTTOM;
            container.addView(view, lp);
            view.bringToFront();
        }
        // The presenter is attached whether or not a view was added.
        attachPresenter(mTopPresenter, payComponent.getPresenter());
    }

    /**
     * 初始化支付入口组件
     */
    private void addPayEntranceComponent(LinearLayout container) {
        // The pay entrance goes last in the divider layout, below the ride info wrapper and the
        // operation panel.
        payEntranceComponent = new PayEntranceComponent();
        initComponent(payEntranceComponent, "pay_entrance",
                container, 1015, getArguments());
        IPayEntranceView componentView = payEntranceComponent.getView();
        final View view = componentView != null ? componentView.getView() : null;
        if (view != null) {
            view.setId(R.id.ofo_end_service_pay_entrance_component);
            LinearLayout.LayoutParams lp
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, lp);
        }
        attachPresenter(mTopPresenter, payEntranceComponent.getPresenter());
    }

    /**
     * Builds the operation panel inside the prepay divider layout, between the ride info wrapper
     * and the pay entrance.
     */
    private void addOperationPanelComponent(LinearLayout container) {
        operationPanelComponent = new OperationPanelComponent();
        initComponent(operationPanelComponent, "operation",
                container, 1015, getArguments());
        IOperationPanelView componentView = operationPanelComponent.getView();
        final View view = componentView != null ? componentView.getView() : null;
        if (view != null) {
            LinearLayout.LayoutParams lp
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setId(R.id.ofo_end_service_operation_for_pay_component);
            // Keeps only a 1 px side inset and the view's own bottom padding, and drops its top
            // padding.
            view.setPadding(1, 0, 1, view.getPaddingBottom());
            container.addView(view, lp);
        }
        attachPresenter(mTopPresenter, operationPanelComponent.getPresenter());
    }

    /**
     * 初始化骑行信息组件
     */
    private void addRideInfoComponent(LinearLayout container) {
        // Uses bindComponentWithArgs, so the ride info gets the fragment arguments as extras. Its
        // row is a fixed ms_50dp high in both branches.
        rideInfoComponent = new OfoRideInfoComponent();
        bindComponentWithArgs(rideInfoComponent, container, 1015, getArguments());
        final ComponentViewWrapper componentViewWrapper = rideInfoComponent.getView();
        final View view = componentViewWrapper != null ? componentViewWrapper.getView() : null;
        if (view != null) {
            view.setId(R.id.ofo_end_service_ride_info_view_id);
            if (HTWBizUtil.isHTWBiz(getArguments())) {
                container.addView(view, new LinearLayout.
                        LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.ms_50dp)));
            } else {
                container.addView(view, new LinearLayout.
                        LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.ms_50dp)));
            }
        }
        attachPresenter(mTopPresenter, rideInfoComponent.getPresenter());
    }

    /**
     * 初始化地图路线组件
     */
    private void initMapLine() {
        // A null container means no view is placed here; updateMapPadding positions the map line
        // view later.
        mapLineComponent = new MapLineComponent();
        initComponent(mapLineComponent, "map_line", null,
                1015, getArguments());
        attachPresenter(mTopPresenter, mapLineComponent.getPresenter());
    }


    /**
     * 添加重置地图组件
     */
    private void initResetMapComponent() {
        // Its presenter later receives the map padding from updateMapPadding.
        resetMapComponent = new ResetMapComponent();
        initComponent(resetMapComponent, "reset_map", null,
                1015, getArguments());
        IPresenter presenter = resetMapComponent.getPresenter();
        if (presenter != null) {
            mTopPresenter.addChild(presenter);
        }
    }


    /**
     * 添加路线组件
     */
    private void initDriveRouteComponent() {
        driveRouteComponent = new DriveRouteComponent();
        initComponent(driveRouteComponent, "drive_route", null,
                1015, getArguments());
        IPresenter presenter = driveRouteComponent.getPresenter();
        if (presenter != null) {
            mTopPresenter.addChild(presenter);
        }
    }

    /**
     * 清楚支付入口组件
     */
    private void clearPayEntranceViews() {
        // Tears down the prepay panel. It does nothing when the panel is absent or when
        // mTopPresenter has been cleared by onDestroyViewImpl.
        if (prepayContainer == null) {
            return;
        }

        if (null == mTopPresenter) {
            return;
        }

        ((ViewGroup) prepayContainer.getParent()).removeView(prepayContainer);
        // Nulled before the presenters are detached so later refreshes no longer pick the prepay
        // height.
        prepayContainer = null;

        if (bicycleInfoComponent != null && rideInfoComponent.getPresenter() != null) {
            mTopPresenter.removeChild(bicycleInfoComponent.getPresenter());
        }

        if (payEntranceComponent != null && payEntranceComponent.getPresenter() != null) {
            mTopPresenter.removeChild(payEntranceComponent.getPresenter());
        }
        if (rideInfoComponent != null && rideInfoComponent.getPresenter() != null) {
            mTopPresenter.removeChild(rideInfoComponent.getPresenter());
        }

        if (operationPanelComponent != null && operationPanelComponent.getPresenter() != null) {
            mTopPresenter.removeChild(operationPanelComponent.getPresenter());
        }

        // All prepay component fields are reset, so getAnimationTargetView stops treating prepay
        // as current.
        rideInfoComponent = null;
        bicycleInfoComponent = null;
        payEntranceComponent = null;
        operationPanelComponent = null;
    }

    /**
     * 删除支付组件
     */
    private void removePayComponent() {
        // Each guard makes the removal a no-op after the view is destroyed or before onInitView
        // has built the containers.
        if (payComponent == null) {
            return;
        }
        if (null == componentContainer) {
            return;
        }

        if (null == payContainer) {
            return;
        }

        if (null == mTopPresenter) {
            return;
        }
        componentContainer.removeView(payComponent.getView().getView());
        payContainer.removeView(payComponent.getView().getView());
        if (mTopPresenter != null && payComponent.getPresenter() != null) {
            mTopPresenter.removeChild(payComponent.getPresenter());
        }
        // Nulling the field lets a later showPayView build a fresh payment panel.
        payComponent = null;
    }

    /**
     * A single shared instance, so every removeCallbacks before a post collapses bursts of
     * triggers into one refresh. It is skipped once the fragment is destroyed.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                updateMapPadding();
            }
        }
    };

    /**
     * Top padding is the title bar height. Bottom padding comes from the first present panel in
     * the order payment, prepay, red packet, evaluate, and is 0 when none exists. For example, a
     * 144 px title bar with a prepay adjust height of 600 gives top 144 and bottom 600.
     */
    private void updateMapPadding() {
        if (null == mapLineComponent || null == mapLineComponent.getPresenter()) {
            return;
        }
        int topHeight, bottomHeight = 0;
        topHeight = titleBar != null ? titleBar.getHeight() : 0;

        boolean isPayShown = payComponent != null;
        boolean isPrepayShown = prepayContainer != null;
        boolean isEvaluateVisible = evaluateOperatingComponent != null;
        boolean isRedPacketVisible = redPacketComponent != null;

        if (isPayShown) {
            bottomHeight = ((IPayView) payComponent.getView()).getView().getHeight();
        } else {
            if (isPrepayShown) {
                bottomHeight = prepayContainer.getAdjustHeight();
            } else {
                if(isRedPacketVisible) {
                    bottomHeight = redPacketComponent.getView().getView().getHeight();
                }else {
                    if (isEvaluateVisible) {
                        bottomHeight = ((IEvaluateOperatingContainerView) evaluateOperatingComponent.
                                getView()).getView().getHeight();
                    }
                }
            }
        }

        MapOptimalStatusOptions.Padding p = new MapOptimalStatusOptions.Padding();
        p.top = topHeight;
        p.bottom = bottomHeight;

        // The padding goes to the reset-map presenter, and the map line view is pinned
        // bottom-right with two 15 dp margins.
        if (resetMapComponent != null) {
            ((AbsResetMapPresenter)resetMapComponent.getPresenter()).setPadding(p);
        }

        ((IMapLineView)mapLineComponent.getView()).setGravityAndMargins(
                Gravity.BOTTOM | Gravity.RIGHT, 0, 0, ScreenUtil2.dip2px(getActivity(), 15f),
                ScreenUtil2.dip2px(getActivity(), 15f));
    }

    /**
     * Inflates with root only to get its layout params, then attaches the layout bottom-aligned at
     * full width and returns it already added.
     */
    private DividerLinearLayout addDividerLayout(int id, FrameLayout root) {
        DividerLinearLayout layout = (DividerLinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.oc_divider_linear_layout_item, root, false);
        layout.setId(id);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        root.addView(layout, lp);
        return layout;
    }

    /**
     * The animating flag is raised at once, but the animator starts only on fromView's next global
     * layout, so a freshly added view has been measured first. The second listener clears the flag
     * when the animation ends.
     */
    private void animateSwitch(final View fromView, final View toView,
                               final Animator.AnimatorListener listener) {
        animating = true;
        toView.bringToFront();
        final ViewAnimator viewAnimator = new SwitchViewAnimator();
        viewAnimator.attachView(new View[]{fromView, toView});
        viewAnimator.setDuration(getResources().getInteger(R.integer.fragment_switch_duration_mills));
        viewAnimator.addListener(listener);
        viewAnimator.addListener(new ViewAnimator.DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        fromView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        fromView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        viewAnimator.start();
                    }
                });
    }

    /**
     * Starts immediately, unlike animateSwitch. A fade-in makes the target visible at its start,
     * and a fade-out sets it GONE at its end.
     */
    private void animateFade(final boolean visible, final View target) {
        ViewAnimator viewAnimator;
        if (visible) {
            viewAnimator = new FadeInAnimator();
        } else {
            viewAnimator = new FadeOutAnimator();
        }
        viewAnimator.attachView(new View[]{target});
        viewAnimator.setDuration(getResources().getInteger(R.integer.fragment_switch_duration_mills));
        viewAnimator.addListener(new ViewAnimator.DefaultAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (visible) {
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    target.setVisibility(View.GONE);
                }
            }
        });
        viewAnimator.start();
    }

    /**
     * Skips null presenters so a component without one adds nothing to the group.
     */
    private void attachPresenter(PresenterGroup parent, IPresenter child) {
        if (child == null) {
            return;
        }
        parent.addChild(child);
    }

    /**
     * 快速绑定组件到view
     */
    private <T extends IComponent> void bindComponent(final T component, ViewGroup containerView,
                                                      int bizStifleType) {
        // Builds params from the business context, the current sid and the given type, without the
        // fragment arguments.
        ComponentParams params = ComponentParams.create(getBusinessContext(), currentSID(), bizStifleType);
        params.setActivity(getActivity()).setFragment(this);
        component.init(params, containerView);
    }

    private <T extends IComponent> void bindComponentWithArgs(final T component, ViewGroup containerView,
                                                              int bizStifleType, Bundle extras) {
        ComponentParams params = ComponentParams.create(getBusinessContext(), currentSID(), bizStifleType);
        // Copies every key of extras into the params; extras must be non-null.
        params.extras.putAll(extras);
        params.setActivity(getActivity()).setFragment(this);
        component.init(params, containerView);
    }

    @Override
    protected Animator offerEnterAnimation() {
        // Returns null when no panel exists. Otherwise it animates the title text together with
        // the current panel and raises animating until the animation ends.
        View animView = getAnimationTargetView();
        if (animView == null) {
            return null;
        }
        animating = true;
        int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);
        View titleView = titleBar.findViewById(R.id.common_title_bar_middle_tv);
        ViewAnimator enterAnimation = new PageEnterAnimator();
        enterAnimation.attachView(new View[]{titleView, animView});
        enterAnimation.setDuration(duration);
        enterAnimation.addListener(new ViewAnimator.DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        return enterAnimation;
    }

    @Override
    protected Animator offerExitAnimation() {
        // Returns an exit animation only when isDestroyed() is true and a panel view exists;
        // otherwise it returns null.
        if (!isDestroyed()) {
            return null;
        }
        View animView = getAnimationTargetView();
        if (animView == null) {
            return null;
        }
        int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);
        View titleView = titleBar.findViewById(R.id.common_title_bar_middle_tv);
        ViewAnimator exitAnimation = new PageExitAnimator();
        exitAnimation.attachView(new View[]{titleView, animView});
        exitAnimation.setDuration(duration);
        return exitAnimation;
    }

    @Override
    protected void onFirstLayoutDone() {
        // The first padding refresh happens once the initial layout has given views their heights.
        super.onFirstLayoutDone();
        if (!isDestroyed()) {
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }

    @Override
    protected void onDestroyViewImpl() {
        super.onDestroyViewImpl();
        // Clearing the presenter makes the removal helpers return early. Removing every queued
        // message stops refreshRunnable from touching torn-down views.
        mTopPresenter = null;
        animating = false;
        prepayContainer = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected abstract LifecyclePresenterGroup createPresenter();

    /**
     * Priority: prepay (via payEntranceComponent), then payment, then evaluate. The red packet
     * panel is not considered, and null means no panel.
     */
    private View getAnimationTargetView() {
        View animView = null;

        if (payEntranceComponent != null) {
            animView = prepayContainer;
        } else if (payComponent != null && payComponent.getView() != null
                && payComponent.getView().getView() != null) {
            animView = payComponent.getView().getView();
        } else if (evaluateOperatingComponent != null && evaluateOperatingComponent.getView() != null
                && evaluateOperatingComponent.getView().getView() != null) {
            animView = evaluateOperatingComponent.getView().getView();
        }

        return animView;
    }

    @Override
    public ComponentViewWrapper createInnerView(ViewGroup container, String compName) {
        IComponent component = null;
        // Maps the two known names to components; for any other name it returns null and nothing
        // is registered.
        component = "type_operating_activity".equals(compName) ?
                new OperatingActivityComponent(): null;
        component = "evaluate".equals(compName) ? new EvaluateComponent()
                : component;
        if (component != null) {
            initComponent(component, compName, container, 1015,
                    getArguments());
            if (component.getPresenter() != null) {
                attachPresenter(mTopPresenter, component.getPresenter());
            }

            // Recorded so removeEvaluateComponent can detach this presenter later.
            childComponents.add(component);

            return component.getView();
        }
        return null;
    }

    /**
     * Removes the container view and its presenter, then each inner presenter, and clears the list
     * so a rebuilt container starts empty.
     */
    private void removeEvaluateComponent() {
        if (evaluateOperatingComponent == null) {
            return;
        }

        if (null == mTopPresenter) {
            return;
        }

        componentContainer.removeView(evaluateOperatingComponent.getView().getView());
        mTopPresenter.removeChild(evaluateOperatingComponent.getPresenter());

        for (IComponent component : childComponents) {
            if (component != null) {
                mTopPresenter.removeChild(component.getPresenter());
            }
        }
        childComponents.clear();
        evaluateOperatingComponent = null;
    }

    /**
     * 初始化红包组件
     */
    private void addRedPacketComponent(FrameLayout container) {
        redPacketComponent = new OfoRedPacketComponent();
        // Uses bindComponent, so the red packet gets no fragment arguments as extras.
        bindComponent(redPacketComponent, container, 1015);
        final ComponentViewWrapper componentViewWrapper = redPacketComponent.getView();
        final View view = componentViewWrapper != null ? componentViewWrapper.getView() : null;
        if (view != null) {
            view.setId(R.id.ofo_end_service_redpacket_view_id);
            container.addView(view, new LinearLayout.
                    LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        attachPresenter(mTopPresenter, redPacketComponent.getPresenter());
    }

    private void removeRedPacketComponent() {
        // Does nothing when no red packet exists or after the view is destroyed.
        if (redPacketComponent == null || null == mTopPresenter) {
            return;
        }

        componentContainer.removeView(redPacketComponent.getView().getView());
        mTopPresenter.removeChild(redPacketComponent.getPresenter());

        redPacketComponent = null;
    }

    /**
     * The banner is placed below the title bar by a RelativeLayout rule, so containerView must be
     * a RelativeLayout. It registers only when both view and presenter exist.
     */
    private void addBannerComponent(ViewGroup containerView) {
        AbsBannerContainerComponent component = new BannerContainerComponent();
        initComponent(component, "banner",
                containerView, 1015);

        IBannerContainerView componentView = component.getView();
        final View view = componentView != null ? componentView.getView() : null;
        if (view != null && component.getPresenter() != null) {
            // This fragment becomes the banner's content listener, so banner changes trigger
            // onChange.
            componentView.setContentChangeListener(this);
            view.setId(R.id.end_service_banner_view_id);
            RelativeLayout.LayoutParams lp
                    = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.ofo_end_service_fragment_title_bar);
            containerView.addView(view, lp);
            mTopPresenter.addChild(component.getPresenter());
            bannerComponent = component;
        }
    }

    /**
     * Debounces banner changes: each call cancels the pending refresh and schedules another 100 ms
     * later.
     */
    @Override
    public void onChange() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 100);
    }

    private void addScrollCardComponent(ViewGroup containerView, View anchorView) {
        // The extras are set before initComponent so the scroll card has the business id when it
        // initialises.
        scrollCardExtras = new Bundle();
        scrollCardExtras.putInt("BUNDLE_KEY_BID",
                getBusinessContext().getBusinessInfo().getBusinessIdInt());
        scrollCardComponent = new ScrollCardComponent();
        scrollCardComponent.setExtras(scrollCardExtras);
        initComponent(scrollCardComponent, "scroll_card",
                containerView, 1015);
        if (scrollCardComponent.getPresenter() != null) {
            attachPresenter(mTopPresenter, scrollCardComponent.getPresenter());
        }
        RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The index passed is MATCH_PARENT, which is -1, so ViewGroup.addView appends the scroll
        // card view at the end.
        addComponentView(containerView, scrollCardComponent.getView(),
                LinearLayout.LayoutParams.MATCH_PARENT,
                adsParams);
        ((AbsScrollCardPresenter)scrollCardComponent.getPresenter()).setContentView(anchorView);
        ((IScrollCardView)scrollCardComponent.getView()).setProgressUpdateListener(new IScrollCardView.IScrollCardProgressUpdate() {
            @Override
            public void update(float animationProgress) {
                getBusinessContext().setAnimationProgress(animationProgress);
                getBusinessContext().setAlphaProgress(animationProgress, 150);
                View v = null;
                if (resetMapComponent != null && resetMapComponent.getView() != null) {
                    v = ((IResetMapView)resetMapComponent.getView()).getView();
                }

                if (animationProgress == 0f) {
                    getBusinessContext().setBlockvent(false);
                    if (v != null && v.getAlpha() != 1f) {
                        v.setAlpha(1f);
                    }
                }else {
                    getBusinessContext().setBlockvent(true);
                    if (v != null && v.getAlpha() != 0f) {
                        v.setAlpha(0f);
                    }
                }
                if (bannerComponent != null && bannerComponent.getView() != null) {
                    View banner = bannerComponent.getView().getView();
                    if (banner != null) {
                        banner.setAlpha(1 - animationProgress);
                        if (animationProgress == 1f) {
                            banner.setVisibility(View.GONE);
                        }else {
                            banner.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void contentHeightChange(int currentScrollViewHeight) {
                //do nothing.
            }

            @Override
            public void scrollIng(int oldScrollViewScrollHeight) {
                // Any nonzero scroll offset dismisses every open tip.
                if (oldScrollViewScrollHeight != 0) {
                    TipsViewFactory.dismissAll();
                }
            }

            @Override
            public void messageAnimating() {
                //do nothing.
            }

            @Override
            public void messageAnimationEnd() {
                // Recomputes padding directly on this callback instead of through the handler.
                updateMapPadding();
            }
        });
    }

    protected void addComponentView(ViewGroup containerView, ComponentViewWrapper component, int index, RelativeLayout.LayoutParams lp) {
        // A null wrapper or a null view adds nothing.
        View view = component != null ? component.getView() : null;
        if (view != null) {
            containerView.addView(view, index, lp);
        }
    }
}
