// Stand-in for the host framework's operating-activity presenter (host app not here).
package com.didi.onecar.component.operatingactivity.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityItem;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;

import java.util.List;

public abstract class AbsOperatingActivityPresenter extends IPresenter<IOperatingActivityContainer>
        implements IOperatingActivityContainer.Listener {

    public AbsOperatingActivityPresenter(Context context) {
        super(context);
    }

    public abstract String getOrderId();

    @Override
    public void onClose() {
    }

    protected void setMode(IOperatingActivityContainer.Mode mode) {
        mView.setMode(mode);
    }

    protected void setItems(List<OperatingActivityItem> items) {
        mView.setItems(items);
    }
}
