/*
 * Runs the end-of-ride screen: a fragment that builds its UI from pluggable components and swaps
 * between bottom panels. The panels are a prepay stack (bicycle info, ride info, operation, pay
 * entrance), a payment panel, an operating-activity container and a red packet view. The presenter
 * made in onCreateTopPresenter is the parent of every component presenter, and calls the show
 * methods to pick a panel. Each show method builds its panel once, runs a switch animation from
 * whichever panel was present, and removes the old panel and its child presenters when the
 * animation ends. A single main-thread runnable then recomputes map padding from the title bar
 * height and the current bottom panel; the shared animating flag delays that update until a
 * transition finishes.
 */
package com.didi.ofo.template.ofo.enservice;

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
import android.widget.LinearLayout.LayoutParams;

import com.didi.bike.R;
import com.didi.bike.components.ofobicycleinfo.AbsOfoBicycleInfoComponent;
import com.didi.bike.components.ofobicycleinfo.OfoBicycleInfoComponent;
import com.didi.bike.components.oforedpacket.AbsOfoRedPacketComponent;
import com.didi.bike.components.oforedpacket.OfoRedPacketComponent;
import com.didi.bike.components.oforedpacket.view.IOfoRedPacketView;
import com.didi.bike.components.oforideinfo.AbsOfoRideInfoComponent;
import com.didi.bike.components.oforideinfo.OfoRideInfoComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.animators.ViewAnimator;
import com.didi.onecar.animators.ViewSwitchAnimator;
import com.didi.onecar.base.AbsNormalFragment;
import com.didi.onecar.base.IComponent;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.component.driveroute.AbsDriveRouteComponent;
import com.didi.onecar.component.evaluateoperatingcontainer.AbsEvaluateOperatingContainerComponent;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.mapline.AbsMapLineComponent;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.component.operation.AbsOperationComponent;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.component.payentrance.AbsPayEntranceComponent;
import com.didi.onecar.component.payentrance.view.IPayEntranceView;
import com.didi.onecar.component.payment.AbsPaymentComponent;
import com.didi.onecar.component.payment.view.IPaymentView;
import com.didi.onecar.component.reset.AbsResetMapComponent;
import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;
import com.didi.onecar.template.common.PageEnterAnimator;
import com.didi.onecar.template.common.PageExitAnimator;
import com.didi.onecar.template.onservice.animator.HideAnimator;
import com.didi.onecar.template.onservice.animator.ShowAnimator;
import com.didi.onecar.utils.DisplayUtil;
import com.didi.onecar.utils.TrackUtil;
import com.didi.onecar.widgets.divider.DividerLinearLayout;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements ICompViewCreator so the operating-activity container can ask this fragment to build
 * each of its sub-views through createInnerView.
 */
public final class OfoEndServiceFragment extends AbsNormalFragment implements IOfoEndServiceView,
        IEvaluateOperatingContainerView.ICompViewCreator {

    /**
     * Assigned in onCreateTopPresenter and set back to null in onDestroyViewImpl, which is why the
     * click handler and the remove methods check it for null first.
     */
    private OfoEndServicePresenter endServicePresenter;

    /**
     * The map line, reset map and drive route components are built with the view; the panel
     * components stay null until their show method runs and return to null when removed. Their
     * nullness is what every method reads as "this panel is present".
     */
    private AbsMapLineComponent mapLineComponent;
    private AbsPayEntranceComponent payEntranceComponent;
    private AbsPaymentComponent paymentComponent;
    private AbsOperationComponent operationComponent;
    private AbsOfoBicycleInfoComponent bicycleInfoComponent;
    private AbsOfoRideInfoComponent rideInfoComponent;
    private AbsResetMapComponent resetMapComponent;
    private AbsDriveRouteComponent driveRouteComponent;
    private AbsEvaluateOperatingContainerComponent evaluateOperatingComponent;
    private AbsOfoRedPacketComponent redPacketComponent;

    private CommonTitleBar titleBar;
    private FrameLayout componentContainer;
    /**
     * Non-null only while the prepay panel is in the container; showPayEntranceView builds it and
     * removePrepayContainer detaches it and nulls it.
     */
    private DividerLinearLayout prepayContainer;
    /**
     * Overlay whose touch listener swallows every event; it is faded in or out as panels change.
     */
    private View maskView;

    /**
     * Every post of mapPaddingUpdater goes through this handler, so removeCallbacks can drop an
     * earlier pending update before a new one is queued; onDestroyViewImpl clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True from the start of a switch or enter animation until its end callback; while it is true,
     * padding updates from size and layout listeners are delayed by one switch duration.
     */
    private boolean animating = false;
    /**
     * Components built through createInnerView for the operating container; their presenters are
     * removed and the list emptied in removeEvaluateOperatingComponent.
     */
    private List<IComponent> innerComponents = new LinkedList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the page id "ends" as a global tracking parameter for events sent while this page
        // is shown.
        TrackUtil.addGlobalParam("g_PageId", "ends");
    }

    @Nullable
    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // endServicePresenter is created in onCreateTopPresenter, so that method must already have
        // run when the view is created, or this call throws a NullPointerException.
        endServicePresenter.setIView(this);

        final View ll = inflater.inflate(R.layout.ofo_fragment_end_service, container, false);

        maskView = ll.findViewById(R.id.mask);
        // Returning true consumes every touch, so views under the mask cannot be tapped while it
        // is visible.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        titleBar = (CommonTitleBar) ll.findViewById(R.id.ofo_end_service_fragment_title_bar);
        titleBar.setTitleLineVisible(View.GONE);
        titleBar.setTitle(R.string.ofo_endservice_fragment_title);

        final View titleText = titleBar.findViewById(com.didi.onecar.base.R.id.common_title_bar_middle_tv);

        // Raising the title bar and then its text keeps both drawn above the component container
        // in the same layout.
        titleBar.bringToFront();
        titleText.bringToFront();

        // After a 60 ms delay the title text becomes focusable and gets a hover-enter
        // accessibility event, so accessibility services land on the page title.
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (titleText != null) {
                    titleText.setFocusable(true);
                    titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }
        }, 60);

        parentNoClipChildren(ll, titleText);

        // The top-left back arrow goes to the presenter tagged BackType.TopLeft; the null check
        // covers clicks that arrive after the view is destroyed.
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endServicePresenter != null) {
                    endServicePresenter.dispatchBackPressed(IPresenter.BackType.TopLeft);
                }
            }
        });

        componentContainer = (FrameLayout) ll.findViewById(R.id.ofo_end_service_component_container);

        // These three components get a null container in initComponent, so no view of theirs is
        // added to this layout here; their presenters still join endServicePresenter.
        initMapLineComponent();
        initResetMapComponent();
        initDriveRouteComponent();

        return ll;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BikeResourceUtil.hookActivityResource(getActivity());
        // Resources are hooked to the host activity before anything is inflated; the business
        // context is then told to hide its not-yet-open reminder.
        getBusinessContext().hideUnOpenReminder(true);
    }

    @Override
    public void showPayEntranceView() {
        // Builds the prepay panel only once; a second call does nothing while prepayContainer
        // exists.
        if (prepayContainer == null) {
            prepayContainer = createDividerLayout(R.id.ofo_end_service_prepare_pay_container,
                    componentContainer);
            prepayContainer.setId(R.id.ofo_end_service_prepare_pay_container);

            LayoutParams layoutParams;

            // Vertical sub-layout with a 5dp top margin holding bicycle info then ride info;
            // operation and pay entrance are added after it straight into prepayContainer, giving
            // that order top to bottom.
            LinearLayout prepayContainerSub = new LinearLayout(getContext());
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            if (getContext() != null) {
                layoutParams.setMargins(0, getContext().getResources().getDimensionPixelSize(
                        R.dimen.oc_dp_5), 0, 0);
            }
            prepayContainerSub.setOrientation(LinearLayout.VERTICAL);
            prepayContainer.addView(prepayContainerSub, layoutParams);

            initBicycleInfoComponent(prepayContainerSub);
            initRideInfoComponent(prepayContainerSub);
            initOperationComponent(prepayContainer);
            initPayEntranceComponent(prepayContainer);

            // Acts once, on the first real growth of the panel. It ignores a destroyed fragment,
            // the first measure (old size 0x0), a height of zero and any shrink or equal height.
            // Example: 0x0 to 1080x600 is ignored, and 1080x600 to 1080x800 unregisters the
            // listener and schedules the padding update.
            prepayContainer.setOnSizeChangeListener(new DividerLinearLayout.OnSizeChangeListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    if (isDestroyed()) {
                        return;
                    }

                    if (oldw == 0 && oldh == 0) {
                        return;
                    }

                    if (h == 0) {
                        return;
                    }

                    if (h <= oldh) {
                        return;
                    }

                    prepayContainer.setOnSizeChangeListener(null);

                    int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);

                    handler.removeCallbacks(mapPaddingUpdater);
                    // During a switch animation the update waits one full switch duration so
                    // heights are read after the views settle; otherwise it runs on the next
                    // handler turn.
                    handler.postDelayed(mapPaddingUpdater, animating ? duration : 0);
                }
            });
            // One-shot listener: on the panel's first global layout it unregisters itself and
            // schedules the padding update under the same delay rule.
            prepayContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isDestroyed()) {
                        return;
                    }

                    prepayContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    handler.removeCallbacks(mapPaddingUpdater);
                    int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);
                    handler.postDelayed(mapPaddingUpdater, animating ? duration : 0);
                }
            });

            // These flags are final snapshots captured by the end callback, so it removes exactly
            // the panels present when the switch began.
            final boolean hasPayment = paymentComponent != null;
            final boolean hasEvaluate = evaluateOperatingComponent != null;
            final boolean hasRedPacket = redPacketComponent != null;
            if (hasPayment || hasEvaluate || hasRedPacket) {
                if (hasPayment || hasEvaluate || hasRedPacket) {
                    // A false argument hides the mask; HideAnimator runs and the mask becomes GONE
                    // at the end, so touches pass through again.
                    animateFade(false, maskView);
                }

                View anchorView = prepayContainer;
                // The outgoing view is chosen with payment first, then red packet, then operating
                // container. The new panel is passed as from so the switch starts only after it is
                // laid out.
                final View targetView = hasPayment
                        ? ((IPaymentView) paymentComponent.getView()).getView()
                        : hasRedPacket
                        ? ((IOfoRedPacketView) redPacketComponent.getView()).getView()
                        : ((IEvaluateOperatingContainerView) evaluateOperatingComponent.getView()).getView();
                animateViewSwitch(anchorView, targetView, new ViewAnimator.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the switch ends, each outgoing panel and its presenters are torn
                        // down, and padding is recomputed for the new bottom panel.
                        if (hasPayment) {
                            removePaymentComponent();
                        }

                        if (hasEvaluate) {
                            removeEvaluateOperatingComponent();
                        }

                        if (hasRedPacket) {
                            removeRedPacketComponent();
                        }

                        handler.removeCallbacks(mapPaddingUpdater);
                        handler.post(mapPaddingUpdater);
                    }
                });
            }
        }
    }

    /**
     * Builds the operating container with a sub-component type array holding only
     * "type_operating_activity". The field is set only when the component yields a content view;
     * otherwise evaluateOperatingComponent stays null and showOperatingActivityView does no
     * switch.
     */
    private void initEvaluateOperatingComponent(FrameLayout componentContainer) {
        AbsEvaluateOperatingContainerComponent compevaluateOperating = (AbsEvaluateOperatingContainerComponent) newComponent(
                "evaluate_operating", 1015);
        if (compevaluateOperating != null) {

            Bundle bundle = new Bundle();
            String[] string = new String[]{"type_operating_activity"};
            bundle.putStringArray("sub_comps_type_array", string);
            initComponent(compevaluateOperating, "evaluate_operating", componentContainer,
                    1015, bundle);
            IEvaluateOperatingContainerView evaluateOperatingView = (IEvaluateOperatingContainerView) compevaluateOperating.getView();
            // With this fragment as creator, the container calls createInnerView for each
            // sub-component it builds, and those end up in innerComponents.
            evaluateOperatingView.setCompViewCreator(this);

            FrameLayout.LayoutParams evaluateOperatingParams;
            View contentView = evaluateOperatingView != null ? evaluateOperatingView.getView() : null;
            if (contentView != null) {
                this.evaluateOperatingComponent = compevaluateOperating;
                // Full width, wrapped height, pinned to the bottom of the frame, matching the
                // other bottom panels so a switch animates between views in the same spot.
                evaluateOperatingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                evaluateOperatingParams.gravity = Gravity.BOTTOM;

                contentView.setId(R.id.end_service_evaluate_view_id);
                componentContainer.addView(contentView, evaluateOperatingParams);

                // The container's presenter joins the top presenter directly so it receives the
                // page's presenter events.
                endServicePresenter.addChild(this.evaluateOperatingComponent.getPresenter());
            }
        }
    }


    @Override
    public void showPayView() {
        // Builds the payment panel once. A switch runs only when the prepay panel or the operating
        // container is present. If neither exists, including when only the red packet is shown,
        // the payment view just appears at the bottom without a transition.
        if (paymentComponent == null) {
            initPaymentComponent(componentContainer);
            if (paymentComponent != null) {
                final boolean hasPrepay = prepayContainer != null;
                final boolean hasEvaluate = evaluateOperatingComponent != null;
                final boolean hasRedPacket = redPacketComponent != null;
                if (hasPrepay || hasEvaluate) {
                    if (hasPrepay) {
                        // Fades the mask in only when leaving the prepay panel, so content under
                        // the payment panel cannot be touched.
                        animateFade(true, maskView);
                    }

                    View contentView = ((IPaymentView) paymentComponent.getView()).getView();

                    // The view to switch away from is chosen with prepay first, then red packet,
                    // then operating container.
                    View anchorView = hasPrepay
                            ? prepayContainer
                            : hasRedPacket ? ((IOfoRedPacketView) redPacketComponent.getView()).getView() : ((IEvaluateOperatingContainerView) evaluateOperatingComponent.getView()).getView();
                    animateViewSwitch(contentView, anchorView, new ViewAnimator.DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only panels flagged present at the start are removed; the red packet
                            // is removed here if it existed, even though it did not decide whether
                            // to animate.
                            if (hasPrepay) {
                                removePrepayContainer();
                            }

                            if (hasEvaluate) {
                                removeEvaluateOperatingComponent();
                            }

                            if (hasRedPacket) {
                                removeRedPacketComponent();
                            }

                            handler.removeCallbacks(mapPaddingUpdater);
                            handler.post(mapPaddingUpdater);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showOperatingActivityView() {
        // Builds the operating container once and switches from payment or prepay if either
        // exists; it does not look at the red packet. The mask fades in only when coming from
        // payment.
        if (evaluateOperatingComponent == null) {
            initEvaluateOperatingComponent(componentContainer);
            if (evaluateOperatingComponent != null) {
                final boolean hasPayment = paymentComponent != null;
                final boolean hasPrepay = prepayContainer != null;
                if (hasPayment || hasPrepay) {
                    if (hasPayment) {
                        animateFade(true, maskView);
                    }

                    View contentView = ((IEvaluateOperatingContainerView) evaluateOperatingComponent.getView()).getView();

                    // Payment wins over prepay as the view to switch away from when both exist.
                    View anchorView = hasPayment
                            ? ((IPaymentView) paymentComponent.getView()).getView()
                            : prepayContainer;
                    animateViewSwitch(contentView, anchorView, new ViewAnimator.DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (hasPayment) {
                                removePaymentComponent();
                            }

                            if (hasPrepay) {
                                removePrepayContainer();
                            }

                            handler.removeCallbacks(mapPaddingUpdater);
                            handler.post(mapPaddingUpdater);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showRedPackeView() {
        // Mirrors showOperatingActivityView for the red packet: it switches away from payment or
        // prepay and fades the mask in only when payment was present.
        if (redPacketComponent == null) {
            initRedPacketComponent(componentContainer);
            if (redPacketComponent != null) {
                final boolean hasPayment = paymentComponent != null;
                final boolean hasPrepay = prepayContainer != null;
                if (hasPayment || hasPrepay) {
                    if (hasPayment) {
                        animateFade(true, maskView);
                    }

                    View contentView = ((IOfoRedPacketView) redPacketComponent.getView()).getView();

                    View anchorView = hasPayment
                            ? ((IPaymentView) paymentComponent.getView()).getView()
                            : prepayContainer;
                    animateViewSwitch(contentView, anchorView, new ViewAnimator.DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (hasPayment) {
                                removePaymentComponent();
                            }

                            if (hasPrepay) {
                                removePrepayContainer();
                            }

                            handler.removeCallbacks(mapPaddingUpdater);
                            handler.post(mapPaddingUpdater);
                        }
                    });
                }
            }
        }
    }

    /**
     * Creates the top presenter from the business context, context and fragment arguments; every
     * component presenter added later becomes a child of it.
     */
    @Override
    protected PresenterGroup onCreateTopPresenter() {
        endServicePresenter = new OfoEndServicePresenter(getBusinessContext(),
                getContext(), getArguments());
        return endServicePresenter;
    }

    /**
     * Puts the payment view at the bottom of the frame and brings it to the front so it draws over
     * any other panel there while the switch runs.
     */
    private void initPaymentComponent(FrameLayout componentContainer) {
        paymentComponent = (AbsPaymentComponent)
                newComponent("payment", 1015);
        if (paymentComponent != null) {
            initComponent(paymentComponent, "payment",
                    componentContainer, 1015);

            IComponentView paymentView = paymentComponent.getView();

            FrameLayout.LayoutParams payComponentParams;
            View contentView = paymentView != null ? paymentView.getView() : null;
            if (contentView != null) {
                contentView.setId(R.id.ofo_end_service_pay_component);
                payComponentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                payComponentParams.gravity = Gravity.BOTTOM;
                componentContainer.addView(contentView, payComponentParams);
                contentView.bringToFront();
            }

            // attachPresenter skips a null presenter, so a component without one still shows its
            // view.
            attachPresenter(endServicePresenter, paymentComponent.getPresenter());
        }
    }

    /**
     * Adds the pay entrance view last in prepayContainer, below the operation view.
     */
    private void initPayEntranceComponent(LinearLayout componentContainer) {
        payEntranceComponent = (AbsPayEntranceComponent)
                newComponent("pay_entrance", 1015);
        if (payEntranceComponent != null) {
            initComponent(payEntranceComponent, "pay_entrance",
                    componentContainer, 1015);
            IPayEntranceView payEntranceView = (IPayEntranceView) payEntranceComponent.getView();

            LinearLayout.LayoutParams layoutParams;
            View contentView = payEntranceView != null ? payEntranceView.getView() : null;
            if (contentView != null) {
                contentView.setId(R.id.ofo_end_service_pay_entrance_component);
                layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                componentContainer.addView(contentView, layoutParams);
            }

            attachPresenter(endServicePresenter, payEntranceComponent.getPresenter());
        }
    }

    private void initOperationComponent(LinearLayout componentContainer) {
        operationComponent = (AbsOperationComponent)
                newComponent("operation", 1015);
        if (operationComponent != null) {
            initComponent(operationComponent, "operation",
                    componentContainer, 1015);
            // The operation view takes full width and wrapped height so the linear prepay stack
            // grows with its content.
            IOperationPanelView operationView = (IOperationPanelView) operationComponent.getView();

            LinearLayout.LayoutParams layoutParams;
            View contentView = operationView != null ? operationView.getView() : null;
            if (contentView != null) {
                layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                contentView.setId(R.id.ofo_end_service_operation_for_pay_component);
                componentContainer.addView(contentView, layoutParams);
            }

            attachPresenter(endServicePresenter, operationComponent.getPresenter());
        }
    }

    private void initBicycleInfoComponent(LinearLayout componentContainer) {
        // Constructed directly instead of through newComponent, so it is set up with bindComponent
        // and its PayEntranceParams.
        bicycleInfoComponent = new OfoBicycleInfoComponent();

        bindComponent(bicycleInfoComponent, componentContainer, 1015);

        LayoutParams layoutParams;
        View contentView = bicycleInfoComponent.getView() != null ? bicycleInfoComponent.getView().getView() : null;
        if (contentView != null) {
            contentView.setId(R.id.ofo_end_service_bicycle_info_view_id);
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            componentContainer.addView(contentView, layoutParams);
        }

        attachPresenter(endServicePresenter, bicycleInfoComponent.getPresenter());
    }

    private void initRideInfoComponent(LinearLayout componentContainer) {
        // Built and bound the same way as bicycle info, then added below it in the same
        // sub-layout.
        rideInfoComponent = new OfoRideInfoComponent();

        bindComponent(rideInfoComponent, componentContainer, 1015);

        LayoutParams layoutParams;
        View contentView = rideInfoComponent.getView() != null ? rideInfoComponent.getView().getView() : null;
        if (contentView != null) {
            contentView.setId(R.id.ofo_end_service_ride_info_view_id);
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            componentContainer.addView(contentView, layoutParams);
        }

        attachPresenter(endServicePresenter, rideInfoComponent.getPresenter());
    }

    private void initMapLineComponent() {
        // Its presenter must exist for updateMapPadding to do anything, and its view is
        // repositioned there.
        mapLineComponent = (AbsMapLineComponent) newComponent("map_line",
                1015);
        if (mapLineComponent != null) {
            initComponent(mapLineComponent, "map_line", null,
                    1015);
            attachPresenter(endServicePresenter, mapLineComponent.getPresenter());
        }
    }

    private void initResetMapComponent() {
        // Its presenter receives the computed map padding; updateMapPadding casts it to
        // AbsResetMapPresenter.
        resetMapComponent = (AbsResetMapComponent) newComponent(
                "reset_map", 1015);
        if (resetMapComponent != null) {
            initComponent(resetMapComponent, "reset_map", null,
                    1015);
            IPresenter presenter = resetMapComponent.getPresenter();
            if (presenter != null) {
                endServicePresenter.addChild(presenter);
            }
        }
    }

    private void initDriveRouteComponent() {
        driveRouteComponent = (AbsDriveRouteComponent) newComponent(
                "drive_route", 1015);
        if (driveRouteComponent != null) {
            initComponent(driveRouteComponent, "drive_route", null,
                    1015);
            IPresenter presenter = driveRouteComponent.getPresenter();
            if (presenter != null) {
                endServicePresenter.addChild(presenter);
            }
        }
    }

    /**
     * Detaches the prepay panel, removes the presenters of its four components from the top
     * presenter and nulls their fields. It does nothing once the presenter has been cleared on
     * destroy.
     */
    private void removePrepayContainer() {
        if (prepayContainer != null && endServicePresenter != null) {
            ((ViewGroup) prepayContainer.getParent()).removeView(prepayContainer);
            prepayContainer = null;

            if (bicycleInfoComponent != null &&
                    rideInfoComponent.getPresenter() != null) {
                endServicePresenter.removeChild(bicycleInfoComponent.getPresenter());
            }

            if (payEntranceComponent != null &&
                    payEntranceComponent.getPresenter() != null) {
                endServicePresenter.removeChild(payEntranceComponent.getPresenter());
            }

            if (rideInfoComponent != null &&
                    rideInfoComponent.getPresenter() != null) {
                endServicePresenter.removeChild(rideInfoComponent.getPresenter());
            }

            if (operationComponent != null &&
                    operationComponent.getPresenter() != null) {
                endServicePresenter.removeChild(operationComponent.getPresenter());
            }

            rideInfoComponent = null;
            bicycleInfoComponent = null;
            payEntranceComponent = null;
            operationComponent = null;
        }
    }

    /**
     * Removes the payment view from the frame, detaches its presenter when both the top presenter
     * and the child exist, and clears the field so showPayView can rebuild it later.
     */
    private void removePaymentComponent() {
        if (paymentComponent != null && componentContainer != null) {
            View contentView = ((IPaymentView) paymentComponent.getView()).getView();

            componentContainer.removeView(contentView);

            if (endServicePresenter != null && paymentComponent.getPresenter() != null) {
                endServicePresenter.removeChild(paymentComponent.getPresenter());
            }

            paymentComponent = null;
        }
    }

    /**
     * Computes padding for the map: the top is the title bar height and the bottom is the height
     * of the first present panel, in the order payment, prepay (its adjusted height), red packet,
     * then operating container. Example: a 120px title bar and a 600px payment view give top 120
     * and bottom 600. It returns early while the map line component or its presenter is missing.
     */
    private void updateMapPadding() {
        if (mapLineComponent == null) {
            return;
        }

        if (mapLineComponent.getPresenter() == null) {
            return;
        }

        // Before the title bar exists the top padding falls back to 0; with no panel present the
        // bottom stays 0 as well.
        int topHeight = titleBar != null ? titleBar.getHeight() : 0;
        int bottomHeight = 0;

        boolean hasPayment = paymentComponent != null;
        boolean hasPrepay = prepayContainer != null;
        boolean hasEvaluate = evaluateOperatingComponent != null;
        boolean hasRedPacket = redPacketComponent != null;
        if (hasPayment) {
            bottomHeight = ((IPaymentView) paymentComponent.getView()).getView().getHeight();
        } else if (hasPrepay) {
            bottomHeight = prepayContainer.getAdjustHeight();
        } else if (hasRedPacket) {
            bottomHeight = ((IOfoRedPacketView) redPacketComponent.getView()).getView().getHeight();
        } else if (hasEvaluate) {
            bottomHeight = ((IEvaluateOperatingContainerView) evaluateOperatingComponent.getView()).getView().getHeight();
        }

        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.top = topHeight;
        padding.bottom = bottomHeight;
        if (resetMapComponent != null) {
            ((AbsResetMapPresenter) resetMapComponent.getPresenter()).setPadding(padding);
        }

        ((IMapLineView) mapLineComponent.getView())
                .setGravityWithMargins(Gravity.BOTTOM | Gravity.RIGHT, 0, 0, DisplayUtil.dp2px(getActivity(), 15), DisplayUtil.dp2px(getActivity(), 15));
    }

    /**
     * Inflates without attaching, then adds the layout with width -1 (MATCH_PARENT) and height -2
     * (WRAP_CONTENT) at the bottom of the given frame.
     */
    private DividerLinearLayout createDividerLayout(int viewId, FrameLayout parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DividerLinearLayout layout = (DividerLinearLayout) inflater
                .inflate(R.layout.oc_divider_linear_layout_item, parent, false);
        layout.setId(viewId);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        parent.addView(layout, layoutParams);
        return layout;
    }

    /**
     * Sets animating before anything starts so padding updates scheduled meanwhile wait out the
     * switch. The to view is raised above from. The animator runs over both views with the
     * caller's listener plus one that clears animating, and it starts only on from's next global
     * layout, after the new panel has a size.
     */
    private void animateViewSwitch(final View from, final View to,
                                   Animator.AnimatorListener listener) {
        animating = true;

        to.bringToFront();

        final ViewAnimator animator = new ViewSwitchAnimator();
        animator.attachView(new View[]{from, to});
        animator.setDuration(getResources().getInteger(R.integer.fragment_switch_duration_mills));
        animator.addListener(listener);
        animator.addListener(new ViewAnimator.DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });

        from.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The layout listener unregisters itself first so the animator is started
                        // a single time.
                        from.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        animator.start();
                    }
                });
    }

    /**
     * A true argument runs ShowAnimator and makes the target visible at the start; false runs
     * HideAnimator and sets it GONE at the end. Unlike the switch, it starts at once without
     * waiting for layout.
     */
    private void animateFade(final boolean fade, final View target) {
        ViewAnimator fadeAnimator =
                fade ? new ShowAnimator() : new HideAnimator();
        fadeAnimator.attachView(new View[]{target});
        fadeAnimator.setDuration(getResources().getInteger(R.integer.fragment_switch_duration_mills));
        fadeAnimator.addListener(new ViewAnimator.DefaultAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (fade) {
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!fade) {
                    target.setVisibility(View.GONE);
                }
            }
        });
        fadeAnimator.start();
    }

    /**
     * Attaches the child only when it exists, because some components have no presenter.
     */
    private void attachPresenter(PresenterGroup parent, IPresenter child) {
        if (child != null) {
            parent.addChild(child);
        }
    }

    /**
     * Used for components constructed directly: it builds PayEntranceParams from the business
     * context, current SID and business id, adds the activity and this fragment, and initialises
     * the component in the container. Callers still add the component's view themselves.
     */
    private <T extends IComponent> void bindComponent(T component, ViewGroup componentContainer,
                                                      int businessId) {
        PayEntranceParams params = PayEntranceParams
                .create(getBusinessContext(), currentSID(), businessId);

        params.setActivity(getActivity())
                .setFragment(this);

        component.init(params, componentContainer);
    }

    /**
     * Shared runnable so every removeCallbacks/post pair merges pending padding updates into one;
     * it skips the work once the fragment reports destroyed.
     */
    private final Runnable mapPaddingUpdater = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                updateMapPadding();
            }
        }
    };

    /**
     * The enter animation covers the title text and the active panel; it returns null when no
     * panel view is found and keeps animating true until the animation ends.
     */
    @Override
    protected Animator offerEnterAnimation() {
        View animateView = findActiveView();

        if (animateView == null) {
            return null;
        }

        animating = true;

        int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);

        final View titleText = titleBar.findViewById(R.id.common_title_bar_middle_tv);

        ViewAnimator animator = new PageEnterAnimator();
        animator.attachView(new View[]{titleText, animateView});
        animator.setDuration(duration);
        animator.addListener(new ViewAnimator.DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                animating = false;
            }
        });

        return animator;
    }

    @Override
    protected Animator offerExitAnimation() {
        // An exit animation is built only when isDestroyed() is true; in any other state no exit
        // animation is offered.
        if (!isDestroyed()) {
            return null;
        }

        View animateView = findActiveView();

        if (animateView == null) {
            return null;
        }

        int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);

        final View titleText = titleBar.findViewById(R.id.common_title_bar_middle_tv);

        ViewAnimator animator = new PageExitAnimator();
        animator.attachView(new View[]{titleText, animateView});
        animator.setDuration(duration);

        return animator;
    }

    @Override
    protected void onFirstLayoutDone() {
        super.onFirstLayoutDone();

        if (isDestroyed()) {
            return;
        }

        handler.removeCallbacks(mapPaddingUpdater);
        handler.post(mapPaddingUpdater);
    }

    @Override
    protected void onDestroyViewImpl() {
        super.onDestroyViewImpl();

        endServicePresenter = null;
        animating = false;

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks the panel to animate on entry: the prepay panel when a pay entrance exists, then the
     * payment view, then the operating container. The red packet is not checked, so with only it
     * present this returns null and no enter animation runs.
     */
    private View findActiveView() {
        if (payEntranceComponent != null) {
            return prepayContainer;
        }
        if (paymentComponent != null) {
            IComponentView paymentView = paymentComponent.getView();
            if (paymentView != null && paymentView.getView() != null) {
                return paymentView.getView();
            }
        }
        if (evaluateOperatingComponent != null) {
            IEvaluateOperatingContainerView evaluateOperatingView = (IEvaluateOperatingContainerView) evaluateOperatingComponent.getView();
            if (evaluateOperatingView != null && evaluateOperatingView.getView() != null) {
                return evaluateOperatingView.getView();
            }
        }
        return null;
    }

    @Override
    public IComponentView createInnerView(ViewGroup parent, String componentId) {
        IComponent comp = newComponent(componentId, 1015);
        IComponentView innerView = null;
        if (comp != null) {
            initComponent(comp, componentId, parent, 1015);

            if (comp.getPresenter() != null) {
                attachPresenter(endServicePresenter, comp.getPresenter());
            }

            innerComponents.add(comp);

            innerView = comp.getView();
        }

        return innerView;
    }

    /**
     * Removes the container view and its presenter, then the presenter of every inner component,
     * and clears the list so a rebuilt container starts with no leftover children.
     */
    private void removeEvaluateOperatingComponent() {
        if (evaluateOperatingComponent != null && endServicePresenter != null) {
            View contentView = ((IEvaluateOperatingContainerView) evaluateOperatingComponent.getView()).getView();
            componentContainer.removeView(contentView);
            endServicePresenter.removeChild(evaluateOperatingComponent.getPresenter());

            for (IComponent component : innerComponents) {
                if (component != null) {
                    endServicePresenter.removeChild(component.getPresenter());
                }
            }
            innerComponents.clear();

            evaluateOperatingComponent = null;
        }
    }

    private void initRedPacketComponent(FrameLayout componentContainer) {
        // Constructed directly and set up through bindComponent, so the field is set whether or
        // not a view is produced.
        redPacketComponent = new OfoRedPacketComponent();

        bindComponent(redPacketComponent, componentContainer, 1015);

        LayoutParams layoutParams;
        View contentView = redPacketComponent.getView() != null ? redPacketComponent.getView().getView() : null;
        if (contentView != null) {
            // The view gets a fixed id and full-width, wrapped-height params before it is added to
            // the frame.
            contentView.setId(R.id.ofo_end_service_redpacket_view_id);
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            componentContainer.addView(contentView, layoutParams);
        }

        attachPresenter(endServicePresenter, redPacketComponent.getPresenter());
    }

    private void removeRedPacketComponent() {
        // Removes the red packet view and presenter and clears the field; it does nothing after
        // the presenter has been cleared on destroy.
        if (redPacketComponent != null && endServicePresenter != null) {
            View contentView = ((IOfoRedPacketView) redPacketComponent.getView()).getView();
            componentContainer.removeView(contentView);
            endServicePresenter.removeChild(redPacketComponent.getPresenter());
            redPacketComponent = null;
        }
    }
}
