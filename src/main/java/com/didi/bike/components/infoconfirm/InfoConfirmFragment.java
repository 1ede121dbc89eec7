/*
 * Bike info confirm page shown over the map. createPresenter builds InfoConfirmTopPresenter as the
 * root presenter group. onInitView then sets up the title bar, the bottom container holding the
 * BikeInfoConfirmComponent, and the map line and reset-map components, and adds each component's
 * presenter as a child of that root. The fragment also reports how much height the title bar and
 * bottom container take. When onFirstLayoutDone runs, it calls the registered first-layout
 * listener so the presenter can read those heights. The KEY_ constants name the Bundle entries
 * that its components read.
 */
package com.didi.bike.components.infoconfirm;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.ComponentUtil;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.quavinex.anno.HMProvider;

@PageParam(showMap = true)
@HMProvider(value = Fragment.class, alias = "info_confirm")
public class InfoConfirmFragment extends LifecycleNormalFragment implements InfoConfirmView {


    public static final String KEY_UNAVAILABLE_TITLE = "key_unavailable_title";
    public static final String KEY_UNAVAILABLE_DESCRIBE = "key_unavailable_describe";
    public static final String KEY_SCAN_RESULT = "key_number";
    public static final String KEY_ERROR_RESULT_CODE = "key_error_result_code";
    public static final String KEY_ERROR_RESULT_MSG = "key_error_result_msg";
    /**
     * The confirm view reads this key and the next two in setupView, and KEY_ENDURANCE below, from
     * the same arguments Bundle.
     */
    public static final String KEY_INFO_TITLE = "key_info_title";
    public static final String KEY_INFO_DESCRIBE = "key_info_describe";
    public static final String KEY_INFO_CONFIRM_TEXT = "key_info_confirm_text";
    public static final String KEY_ERROR_TYPE = "key_error_type";

    public static final String KEY_ENDURANCE = "key_endurance";
    public static final String KEY_POWER_PERCENTAGE = "key_power_percentage";

    public static final int ERROR_UNAVAILABLE = 1;
    public static final int ERROR_RESULT = 2;

    /**
     * Set in createPresenter. It becomes the parent of every component presenter added in
     * onInitView, so those calls need createPresenter to have run first.
     */
    private InfoConfirmTopPresenter topPresenter;
    /**
     * Set by the top presenter in its onAdd; until then it is null, which is why onFirstLayoutDone
     * checks it.
     */
    private OnFirstLayoutListener firstLayoutListener;

    private MapLineComponent mapLineComponent;

    private FrameLayout bottomContainer; // 拓展空间

    private BikeInfoConfirmComponent infoConfirmComponent;

    private CommonTitleBar titleBar;
    private ResetMapComponent resetMapComponent;


    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // The same getArguments() Bundle is later given to each component, so the presenter and
        // components read the same keys.
        topPresenter = new InfoConfirmTopPresenter(getContext(), getArguments(), currentSID());
        if (topPresenter != null) {
            topPresenter.setIView(this);
        }
        return topPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BikeResourceUtil.hookActivityResource(getActivity());
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.bike_fragment_info_confirm;
    }

    @Override
    protected void onInitView(ViewGroup container) {
        // bottomContainer has to be found before initInfoConfirmComponent puts the confirm view
        // into it.
        initTitleBar(container);
        initBottomContainer(container);
        initInfoConfirmComponent(bottomContainer);
        initMapComponents(container);
    }

    private void initTitleBar(View container) {
        titleBar = container.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.bh_unlock_bike);
        titleBar.setTitleBarLineVisible(View.GONE);

        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow pops this page off the business navigation stack.
                getBusinessContext().getNavigation().popBackStack();
            }
        });

        parentNoClipChildren(container, titleBar.findViewById(com.didi.onecar.base.R.id.common_title_bar_middle_tv));
    }

    private void initBottomContainer(View container) {
        bottomContainer = container.findViewById(R.id.bottom_fl_container);
    }

    private void initInfoConfirmComponent(ViewGroup bottomContainer) {
        infoConfirmComponent = new BikeInfoConfirmComponent();

        // Passes no key and the bottom container; all three components here are started with the
        // same 2011 value and the fragment arguments.
        initComponent(infoConfirmComponent, null, bottomContainer, 2011, getArguments());
        addComponentPresenter(topPresenter, infoConfirmComponent.getPresenter());
        IComponentView view = infoConfirmComponent.getView();
        // A component may produce no view or no inner View; in either case nothing is added to the
        // container.
        if (null != view) {
            View componentView = view.getView();
            if (null != componentView) {
                bottomContainer.addView(componentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * 地图相关组件，路线
     */
    private void initMapComponents(View container) {
        mapLineComponent = new MapLineComponent();
        // Gets no container, and this method adds no view for it; only its presenter is attached.
        initComponent(mapLineComponent, "map_line", null, 2011, getArguments());
        addComponentPresenter(topPresenter, mapLineComponent.getPresenter());

        resetMapComponent = new ResetMapComponent();
        initComponent(resetMapComponent, "reset_map", null, 2011, getArguments());
        addComponentPresenter(topPresenter, resetMapComponent.getPresenter());

        // The reset-map view is added only when the component produced one. It sits at the right
        // edge, just above the bottom container, with margins taken from dimension resources.
        if (ComponentUtil.getView(resetMapComponent) != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ABOVE, R.id.bottom_fl_container);
            lp.bottomMargin = getContext().getResources().getDimensionPixelOffset(
                    R.dimen.ofo_form_reset_map_margin_bottom);
            lp.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.ofo_resetmap_margin_right);
            ((RelativeLayout) container).addView(ComponentUtil.getView(resetMapComponent), -1, lp);
        }
    }

    /**
     * 添加子逻辑处理单元至父逻辑处理单元
     *
     * @param presenterGroup 父presenterGroup
     * @param presenter      子presenter
     */
    protected void addComponentPresenter(PresenterGroup presenterGroup, IPresenter presenter) {
        // Null presenters are skipped, so a component that built none is left out of the group.
        if (presenter != null) {
            presenterGroup.addChild(presenter);
        }
    }

    @Override
    public int getTopUsedHeight() {
        // getHeight is 0 before layout, which is why the presenter only reads these heights after
        // the first layout.
        return titleBar.getHeight();
    }

    @Override
    public int getBottomUsedHeight() {
        return bottomContainer.getHeight();
    }

    @Override
    protected void onFirstLayoutDone() {
        super.onFirstLayoutDone();
        // The listener is null until the top presenter's onAdd has registered it; in that case
        // nothing is notified.
        if (null != firstLayoutListener) {
            firstLayoutListener.onFirstLayout();
        }
    }

    @Override
    public void setOnFirstLayoutListener(OnFirstLayoutListener listener) {
        this.firstLayoutListener = listener;
    }
}
