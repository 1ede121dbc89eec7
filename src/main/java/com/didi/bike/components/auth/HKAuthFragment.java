/*
 * Fragment page hosting the Hong Kong style identity verification view together with a camera
 * permission component. createPresenter builds a nested page presenter, and onInitView binds this
 * fragment as its view and finds the container. When that presenter is added it calls
 * showAuthView, which creates the auth view and its presenter, attaches them as children and
 * mounts the view. Permission results from the system are forwarded to the permission component,
 * which is created in showAuthView.
 */
package com.didi.bike.components.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.components.auth.presenter.AbsHKAuthPresenter;
import com.didi.bike.components.auth.presenter.impl.BikeHKAuthPresenter;
import com.didi.bike.components.auth.view.HKAuthView;
import com.didi.bike.components.permission.PermissionComponent;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.sdk.app.BusinessContext;
import com.quavinex.anno.HMProvider;

/**
 * 实名认证页面
 */
@PageParam(showMap = false)
@HMProvider(value = Fragment.class, alias = "mainland_auth")
public class HKAuthFragment extends LifecycleNormalFragment implements IAuthPageView {
    /**
     * Refers to the nested AuthFragmentPresenter below, not the package-level class, so this page
     * does not listen for BIKE_AUTH_BACK events.
     */
    private AuthFragmentPresenter presenter;
    private LinearLayout rootView;
    private PermissionComponent permissionComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BikeResourceUtil.hookActivityResource(getActivity());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bike_auth_fragment_layout;
    }

    @Override
    protected void onInitView(ViewGroup parent) {
        presenter.setIView(this);
        // showAuthView adds into this container, so it relies on this lookup having run first.
        rootView = parent.findViewById(R.id.bike_auth_root);
    }

    @Override
    public void showAuthView() {
        HKAuthView authView = new HKAuthView(getContext());
        AbsHKAuthPresenter authPresenter = createAuthPresenter();
        authPresenter.setIView(authView);
        authView.setListener(authPresenter);
        // The auth presenter becomes a child of the page presenter, next to the permission
        // presenter added below.
        addChildPresenter(presenter, authPresenter);
        View rootView = authView.getView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The local rootView is the auth view; this.rootView is the container field, which takes
        // it at match-parent width and height.
        this.rootView.addView(rootView, params);
        permissionComponent = new PermissionComponent();
        PayEntranceParams params1 = PayEntranceParams.create(getBusinessContext(), currentSID(), 900);
        params1.withActivity(getActivity()).withFragment(this);
        // The component is given the activity and this fragment so it can request permissions, and
        // it receives the fragment's root view.
        permissionComponent.init(params1, mRootView);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_permission_check", 2);
        bundle.putCharSequence("bundle_request_dialog_title", getText(R.string.bike_scan_permission_camera_title));
        bundle.putCharSequence("bundle_request_dialog_message", getText(R.string.bike_scan_permission_camera_message));
        // The bundle sets the permission presenter's check mode and the title and message of the
        // camera permission dialog shown to the user.
        addChildPresenterWithBundle(presenter, permissionComponent.getPresenter(), bundle);
    }

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        presenter = new AuthFragmentPresenter(getBusinessContext(), getContext(), getArguments());
        return presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go on to the component created in showAuthView.
        permissionComponent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 配置业务差异
     */
    private AbsHKAuthPresenter createAuthPresenter() {
        // The business id picks the auth presenter: "ofo" gets BikeHKAuthPresenter, and any other
        // id gets null.
        String businessTag = getBusinessContext().getBusinessInfo().getBusinessId();
        if ("ofo".equals(businessTag)) {
            return new BikeHKAuthPresenter(getContext());
        }
        return null;
    }

    private void addChildPresenter(PresenterGroup presenterGroup, IPresenter presenter) {
        if (presenter != null) {
            presenterGroup.addChild(presenter);
        }
    }

    private void addChildPresenterWithBundle(PresenterGroup presenterGroup, IPresenter presenter, Bundle bundle) {
        if (presenter != null) {
            presenterGroup.addChild(presenter, bundle);
        }
    }

    /**
     * Page presenter for this fragment: on add it makes the view build its content, and on back
     * press it pops the current page and consumes the event.
     */
    public class AuthFragmentPresenter extends LifecyclePresenterGroup<IAuthPageView> {
        private BusinessContext businessContext;

        public AuthFragmentPresenter(BusinessContext businessContext, Context context, Bundle bundle) {
            super(context, bundle);
            this.businessContext = businessContext;
        }

        @Override
        protected void onAdd(Bundle bundle) {
            super.onAdd(bundle);
            mView.showAuthView();
        }

        @Override
        protected void onRemove() {
            super.onRemove();
        }

        @Override
        protected boolean onBackPressed(IPresenter.BackType backType) {
            businessContext.getNavigation().popBackStack();
            return true;
        }
    }
}
