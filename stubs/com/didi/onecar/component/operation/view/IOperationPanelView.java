// Stand-in for the host framework's operation panel view (host app not here).
package com.didi.onecar.component.operation.view;

import com.didi.onecar.base.IView;
import com.didi.onecar.component.operation.model.OperationType;

import java.util.List;

public interface IOperationPanelView extends IView {

    void setOperationItems(List<OperationType> items);

    void setOperations(List<OperationType> items);

    void setOnItemClickListener(OnItemClickListener listener);

    interface OnItemClickListener {
        void onItemClick(OperationType type, boolean isEnable);
    }
}
