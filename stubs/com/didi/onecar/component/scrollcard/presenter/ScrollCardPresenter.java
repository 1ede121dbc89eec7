// Stand-in for the host framework's scroll card presenter (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;

public abstract class ScrollCardPresenter extends IPresenter<IScrollCardView> implements ScrollCardController {
    public ScrollCardPresenter(Context context) {
        super(context);
    }
}
