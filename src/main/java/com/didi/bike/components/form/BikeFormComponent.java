/*
 * Builds the scan-form label component: a FormLabelView only when params.type is 1001, and a
 * presenter chosen by params.sid. bind adds nothing, because the presenter wires up the label
 * itself in onAdd.
 */
package com.didi.bike.components.form;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.didi.bike.components.form.presenter.BHFormPresenter;
import com.didi.bike.components.form.presenter.BikeFormPresenter;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class BikeFormComponent extends BaseComponent<IFormLabelView, AbsFormPresenter> {
    @Override
    protected void bind(PayEntranceParams params, IFormLabelView view, AbsFormPresenter presenter)
    {
    }

    protected IFormLabelView onCreateView(PayEntranceParams params, ViewGroup container)
    {
        if (params.type != 1001) {
            return null;
        }
        return new FormLabelView(params.businessContext.getContext(), container);
    }

    protected AbsFormPresenter onCreatePresenter(PayEntranceParams params)
    {
        // The first sid value gets BikeFormPresenter and the second gets BHFormPresenter; any
        // other sid, including null, gives null.
        return TextUtils.equals(params.sid, "ofo") ? new BikeFormPresenter(params.businessContext) : TextUtils.equals(params.sid, "ebike") ? new BHFormPresenter(params.businessContext) : null;
    }
}
