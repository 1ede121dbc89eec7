/*
 * Hosts the scan screen in a fragment. A top presenter group, built from the fragment arguments,
 * owns two children: the scan component's presenter and a permission component's presenter set up
 * for the camera prompt. The scan view fills the container passed to onInitView. Permission
 * results from the system go to the permission component, and a blank view is added once to a
 * FrameLayout parent.
 */
package com.didi.bike.components.scannerform;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.components.permission.PermissionComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.IGroupView;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.quavinex.anno.HMProvider;

@PageParam(showMap = false)
@HMProvider(value = Fragment.class, alias = "scan")
public class BikeScanFragment extends LifecycleNormalFragment implements IGroupView {

    private RelativeLayout rootLayout;
    /**
     * Assigned only in createPresenter. onInitView adds children to it, so it must exist by then.
     */
    private LifecyclePresenterGroup topPresenter;
    /**
     * Set in onInitView and read when permission results arrive.
     */
    private PermissionComponent permissionComponent;

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        topPresenter = new BikeScanTopPresenter(getContext(), getArguments());
        return topPresenter;
    }

    @Override
    protected void onInitView(final ViewGroup container) {
        BikeResourceUtil.hookActivityResource(getActivity());
        BikeScanComponent cmp = new BikeScanComponent();
        // Each component gets its own params, built from the same business context, session id and
        // 1010, and bound to this activity and fragment.
        PayEntranceParams scanParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1010);
        scanParams.setActivity(getActivity()).setFragment(this);
        cmp.init(scanParams, container);
        IView view = cmp.getView();
        View v = null;
        // The component view or its Android view may be null. The view is attached only when both
        // exist, but the presenter is added as a child either way.
        if (view != null) {
            v = view.getView();
        }
        if (v != null) {
            container.addView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        topPresenter.addChild(cmp.getPresenter());
        permissionComponent = new PermissionComponent();
        PayEntranceParams permissionParams = PayEntranceParams.create(getBusinessContext(), currentSID(), 1010);
        permissionParams.setActivity(getActivity()).setFragment(this);
        permissionComponent.init(permissionParams, container);
        Bundle bundle = new Bundle();
        // Passes the permission presenter its check value and the dialog title and message, loaded
        // from string resources.
        bundle.putInt("bundle_permission_check", 2);
        bundle.putCharSequence("bundle_request_dialog_title", getText(R.string.bike_scan_permission_camera_title));
        bundle.putCharSequence("bundle_request_dialog_message", getText(R.string.bike_scan_permission_camera_message));
        topPresenter.addChild(permissionComponent.getPresenter(), bundle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ofo_fragment_scan;
    }

    /**
     * Static, so every instance in the process shares it: after the first fragment runs
     * onViewCreated, later instances skip the blank view.
     */
    private static boolean initialViewAdded = false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //仅在首次创建时向父 FrameLayout 添加一个空 view
        if (!initialViewAdded) {
            initialViewAdded = true;
            if (view.getParent() != null && view.getParent() instanceof FrameLayout) {
                ((ViewGroup) view.getParent()).addView(new View(getContext()));
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the permission component, which is assigned in onInitView.
        permissionComponent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Inside this fragment, this nested class shadows the package-level BikeScanTopPresenter, so
     * createPresenter builds this LifecyclePresenterGroup subclass.
     */
    public class BikeScanTopPresenter extends LifecyclePresenterGroup<IGroupView> {

        public BikeScanTopPresenter(Context context, Bundle bundle) {
            super(context, bundle);
        }
    }
}
