/*
 * Fragment page that shows a map region under a title bar with a back button. Its presenter group
 * is created through createPresenter. onInitView then sets up the title bar and builds a map-line
 * and a reset-map component, adding each component's presenter as a child of that group. Entering
 * the page animates the title text, while leaving animates it only once the fragment reports
 * itself destroyed.
 */
package com.didi.bike.components.mapdisplay;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.animators.ViewAnimator;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.template.common.PageEnterAnimator;
import com.didi.onecar.template.common.PageExitAnimator;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class MapDisplayFragment extends LifecycleNormalFragment {

    private MapDisplayPresenter mapDisplayPresenter;

    private CommonTitleBar titleBar;

    private MapLineComponent mapLineComponent;
    private ResetMapComponent resetMapComponent;

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // Kept in a field because initComponents adds child presenters to this same group, so it
        // must be set before onInitView runs.
        mapDisplayPresenter = new MapDisplayPresenter(getContext(), getArguments(), currentSID());
        return mapDisplayPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies the bike resource hook to the host activity at attach time, which comes before
        // the fragment's view is created.
        BikeResourceUtil.hookActivityResource(getActivity());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bike_fragment_map_display;
    }

    @Override
    protected void onInitView(ViewGroup root) {
        initTitleBar(root);
        initComponents();
    }

    private void initTitleBar(View root) {
        titleBar = root.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.bh_map_display_region);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops this page off the navigation stack.
                getBusinessContext().getNavigation().popBackStack();
            }
        });
        parentNoClipChildren(root, titleBar.findViewById(R.id.common_title_bar_middle_tv));
    }

    private void initComponents() {
        mapLineComponent = new MapLineComponent();
        // Both components receive the same 2010 value and the fragment's arguments, differing only
        // in their string keys.
        initComponent(mapLineComponent, "map_line", null, 2010, getArguments());
        resetMapComponent = new ResetMapComponent();
        initComponent(resetMapComponent, "reset_map", null, 2010, getArguments());
        // The reset-map presenter is added before the map-line one, so it becomes the earlier
        // child of the group.
        addComponentPresenter(mapDisplayPresenter, resetMapComponent.getPresenter());
        addComponentPresenter(mapDisplayPresenter, mapLineComponent.getPresenter());
    }

    protected void addComponentPresenter(PresenterGroup presenterGroup, IPresenter presenter) {
        // A component without a presenter is skipped rather than added to the group as a null
        // child.
        if (presenter != null) {
            presenterGroup.addChild(presenter);
        }
    }

    @Override
    protected Animator offerEnterAnimation() {
        int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);
        View titleText = titleBar.findViewById(R.id.common_title_bar_middle_tv);
        ViewAnimator animator = new PageEnterAnimator();
        animator.attachView(titleText);
        animator.setDuration(duration);
        return animator;
    }

    @Override
    protected Animator offerExitAnimation() {
        // An exit animator is offered only when isDestroyed() is true; otherwise null is returned
        // and the title gets no exit animation.
        if (isDestroyed()) {
            int duration = getResources().getInteger(R.integer.fragment_switch_duration_mills);
            View titleText = titleBar.findViewById(R.id.common_title_bar_middle_tv);
            ViewAnimator animator = new PageExitAnimator();
            animator.attachView(titleText);
            animator.setDuration(duration);
            return animator;
        }
        return null;
    }
}
