// Stand-in for the host framework's operating-activity panel view (host app not here).
package com.didi.onecar.component.operatingactivity.view;

import com.didi.onecar.base.IComponentView;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityItem;

import java.util.List;

public interface IOperatingActivityContainer extends IComponentView {

    void setTitle(String title);

    void setMode(Mode mode);

    void setItems(List<OperatingActivityItem> items);

    void setListener(Listener listener);

    enum Mode {
        Icons
    }

    interface Listener {
        void onItemClick(OperatingActivityItem item);

        void onClose();
    }
}
