// Stand-in for the host framework's end-of-trip evaluate/operating container view (host app not here).
package com.didi.onecar.component.evaluateoperatingcontainer.view;

import android.view.View;
import android.view.ViewGroup;

import com.didi.onecar.base.ComponentViewWrapper;
import com.didi.onecar.base.IView;

/** A panel with a title that holds the views of the sub components the page creates for it. */
public interface IEvaluateOperatingContainerView extends IView {

    void setCompViewCreator(ICompViewCreator creator);

    void setTitle(int titleRes);

    /** Asks the page for each sub component's view and shows them in order. */
    void showSubComponents(String[] componentIds);

    void setOnCloseListener(View.OnClickListener listener);

    interface ICompViewCreator {
        ComponentViewWrapper createInnerView(ViewGroup parent, String componentId);
    }
}
