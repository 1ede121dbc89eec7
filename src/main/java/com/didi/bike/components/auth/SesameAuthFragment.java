/*
 * Hosts the real-name verification page by creating a SesameAuthFragmentPresenter, binding itself
 * as that presenter's view, and waiting for the presenter to call showAuthView. showAuthView
 * builds an AuthView and a child auth presenter chosen from the business id, then adds the view to
 * the root layout. The business id "ebike" gives BHAuthPresenter and "ofo" gives
 * BikeAuthPresenter. The child presenter is added as a child of the page presenter, not bound
 * separately.
 */
package com.didi.bike.components.auth;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.bike.R;
import com.didi.bike.base.LifecycleNormalFragment;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.router.PageParam;
import com.didi.bike.components.auth.presenter.AbsAuthPresenter;
import com.didi.bike.components.auth.presenter.impl.BHAuthPresenter;
import com.didi.bike.components.auth.presenter.impl.BikeAuthPresenter;
import com.didi.bike.components.auth.view.AuthView;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PresenterGroup;
import com.quavinex.anno.HMProvider;

@HMProvider(value = Fragment.class, alias = "auth")
@PageParam(showMap = false)
public class SesameAuthFragment extends LifecycleNormalFragment implements IAuthPageView {
    private SesameAuthFragmentPresenter presenter;
    private LinearLayout rootLayout;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's view is created, so the hook is in place before the
        // layout resource is inflated.
        BikeResourceUtil.hookActivityResource(getActivity());
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.bike_auth_fragment_layout;
    }

    @Override
    protected void onInitView(ViewGroup view) {
        // Relies on createPresenter() having already set presenter. The view is bound before
        // rootLayout is set, so showAuthView must not run until rootLayout is set below.
        presenter.setIView(this);
        rootLayout = (LinearLayout) view.findViewById(R.id.bike_auth_root);
    }

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        // Keeps the typed reference so that onInitView and showAuthView can reach this
        // presenter directly.
        presenter = new SesameAuthFragmentPresenter(getBusinessContext(), getContext(), getArguments());
        return presenter;
    }

    @Override
    public void showAuthView() {
        // A new AuthView and child presenter are built on each call; the page presenter calls this
        // from its onAdd.
        AuthView authView = new AuthView(getContext());
        // The child is wired both ways: the presenter drives AuthView through setIView, and
        // AuthView reports clicks back through setListener.
        AbsAuthPresenter authPresenter = createAuthPresenter();
        authPresenter.setIView(authView);
        authView.setListener(authPresenter);
        attachPresenter(this.presenter, authPresenter);
        View view = authView.getView();
        rootLayout.addView(view);
    }
    private AbsAuthPresenter createAuthPresenter() {
        // For example, "ebike" builds BHAuthPresenter from the business context, "ofo" builds
        // BikeAuthPresenter from the Android context, and any other id returns null.
        String bussinessId = getBusinessContext().getBusinessInfo().getBusinessId();
        if ("ebike".equals(bussinessId)) {
            return new BHAuthPresenter(getBusinessContext());
        } else if ("ofo".equals(bussinessId)) {
            return new BikeAuthPresenter(getContext());
        }
        return null;
    }
    /**
     * Adds subPresenter under parentPresenter; a null child is skipped.
     */
    private void attachPresenter(PresenterGroup parentPresenter, IPresenter subPresenter) {
        if (subPresenter != null) {
            parentPresenter.addChild(subPresenter);
        }
    }
}
