// Stand-in for the host framework's operation-config presenter (host app not here).
package com.didi.onecar.component.misconfig.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardPresenter;

/** Would put the host's configured operation cards into the page's scroll card. */
public abstract class MisConfigPresenter extends IPresenter<IView> {
    protected ScrollCardPresenter mScrollCardPresenter;

    public MisConfigPresenter(Context context) {
        super(context);
    }

    public void setScrollCardPresenter(ScrollCardPresenter scrollCardPresenter) {
        mScrollCardPresenter = scrollCardPresenter;
    }
}
