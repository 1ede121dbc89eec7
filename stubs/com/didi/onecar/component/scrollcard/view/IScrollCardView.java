// Stand-in for the host framework's scroll card (x-panel) view (host app not here).
package com.didi.onecar.component.scrollcard.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.onecar.base.IComponent;
import com.didi.onecar.base.IView;
import com.didichuxing.xpanel.base.XPanelCardData;

/** A panel of operation cards over the map with the page's own bottom view under them. */
public interface IScrollCardView extends IView {

    /** Removes the card. */
    void a(XPanelCardData card);

    /** Adds the card. */
    void b(XPanelCardData card);

    void setBottomView(View view);

    void setContentView(View view);

    int getCardHeight();

    int getContentHeight();

    void setProgressUpdate(IScrollCardProgressUpdate listener);

    void setProgressUpdateListener(IScrollCardProgressUpdate listener);

    void setScrollCardViewHelper(IScrollCardViewHelper helper);

    interface IScrollCardProgressUpdate {
        void update(float progress);

        void scrollIng(int direction);

        void contentHeightChange(int height);

        void messageAnimating();

        void messageAnimationEnd();
    }

    /** The page, which builds the components that cards ask for. */
    interface IScrollCardViewHelper {
        IComponent createComponent(String componentId, ViewGroup parent, Bundle extras, boolean cache);

        void destroyComponent(String componentId);
    }
}
