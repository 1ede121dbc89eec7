// Stand-in for the host framework's operation panel presenter (host app not here).
package com.didi.onecar.component.operation.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.view.IOperationPanelView;

public abstract class AbsOperationPanelPresenter extends IPresenter<IOperationPanelView>
        implements IOperationPanelView.OnItemClickListener {
    protected int mType;

    public AbsOperationPanelPresenter(Context context) {
        super(context);
    }

    /** The page type (1005, 1010, 1015) the panel is on. */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onItemClick(OperationType type, boolean isEnable) {
    }
}
