// Stand-in for the host framework's scroll card component (host app not here).
package com.didi.onecar.component.scrollcard;

import android.os.Bundle;
import android.view.ViewGroup;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardDefaultPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.component.scrollcard.view.ScrollCardView;

/** The panel with a default presenter that only places the page's views in it. */
public class ScrollCardComponent extends AbsScrollCardComponent {
    private Bundle extras;

    @Override
    public void setExtras(Bundle extras) {
        super.setExtras(extras);
        this.extras = extras;
    }

    protected Object getExtra(String key) {
        return extras != null ? extras.get(key) : null;
    }

    @Override
    protected IScrollCardView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new ScrollCardView(params.getContext());
    }

    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        return new ScrollCardDefaultPresenter(params.businessContext, params.getContext());
    }

    @Override
    protected void bind(PayEntranceParams params, IScrollCardView view, IPresenter presenter) {
    }
}
