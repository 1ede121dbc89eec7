/*
 * Fragment page hosting the mainland identity verification view, using the package-level
 * AuthFragmentPresenter so the page also closes on BIKE_AUTH_BACK events. createPresenter builds
 * that presenter, and onInitView binds this fragment as its view and finds the container. When the
 * presenter is added it calls showAuthView. That method picks an auth presenter by business id and
 * cert method, wires it to a new MainlandAuthView, adds it as a child and mounts the view.
 */
package com.didi.bike.components.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.components.auth.model.AuthPageState;
import com.didi.bike.components.auth.presenter.AbsMainlandAuthPresenter;
import com.didi.bike.components.auth.presenter.impl.BHAuthPresenter;
import com.didi.bike.components.auth.presenter.impl.BikeDidiAuthPresent;
import com.didi.bike.components.auth.presenter.impl.BikeSesameAuthPresenter;
import com.didi.bike.components.auth.view.MainlandAuthView;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.quavinex.anno.HMProvider;

@PageParam(showMap = false)
@HMProvider(value = Fragment.class, alias = "mainland_auth")
public class MainlandAuthFragment extends LifecycleNormalFragment implements IAuthPageView {
    private AuthFragmentPresenter presenter;
    /**
     * Container for the auth view, found in onInitView and filled by showAuthView.
     */
    private LinearLayout rootView;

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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onInitView(ViewGroup parent) {
        // Binding this fragment as the view lets the presenter's onAdd call showAuthView through
        // mView.
        presenter.setIView(this);
        rootView = parent.findViewById(R.id.bike_auth_root);
    }

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        presenter = new AuthFragmentPresenter(getBusinessContext(), getContext(), getArguments());
        return presenter;
    }

    @Override
    public void showAuthView() {
        MainlandAuthView authView = new MainlandAuthView(getContext());
        AbsMainlandAuthPresenter authPresenter = createAuthPresenter();
        authPresenter.setIView(authView);
        authView.setListener(authPresenter);
        addChildPresenter(presenter, authPresenter);
        View rootView = authView.getView();
        // The view is added without layout params, so the container's default layout params apply.
        this.rootView.addView(rootView);
    }

    private AbsMainlandAuthPresenter createAuthPresenter() {
        // "ebike" maps to BHAuthPresenter, "ofo" to a presenter chosen by the stored cert method,
        // and any other id to null.
        String businessTag = getBusinessContext().getBusinessInfo().getBusinessId();
        AbsMainlandAuthPresenter authPresenter = null;
        if ("ebike".equals(businessTag)) {
            authPresenter = new BHAuthPresenter(getBusinessContext());
        } else if ("ofo".equals(businessTag)) {
            // For ofo, AUTH_METHOD_SESAME (1) gets the sesame presenter; AUTH_METHOD_DIDI (2) and
            // any other value, such as AUTH_METHOD_DEPOSIT (0), get BikeDidiAuthPresent.
            switch (BikeCertManager.getInstance().getMethod(getActivity())) {
                case AuthPageState.AUTH_METHOD_SESAME:
                    authPresenter = new BikeSesameAuthPresenter(getBusinessContext());
                    break;
                case AuthPageState.AUTH_METHOD_DIDI:
                    authPresenter = new BikeDidiAuthPresent(getBusinessContext());
                    break;
                default:
                    authPresenter = new BikeDidiAuthPresent(getBusinessContext());
                    break;
            }
        }
        return authPresenter;
    }

    private void addChildPresenter(PresenterGroup presenterGroup, IPresenter presenter) {
        // Skips null presenters so that a missing auth presenter is not added to the group.
        if (presenter != null) {
            presenterGroup.addChild(presenter);
        }
    }
}
