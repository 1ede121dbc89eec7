// Stand-in for the host framework's banner container view (host app not here).
package com.didi.onecar.component.banner.view;

import com.didi.onecar.base.IView;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardController;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;

/**
 * Shows a page's messages and banner cards. A card is a BannerSingleCardModel or a top message
 * model; the same model object is later removed again.
 */
public interface IBannerContainerView extends IView {

    void addCard(Object card);

    void showCard(Object card);

    void removeCard(Object card);

    void removeAllCards();

    void addMessage(AbsXPanelTopMessageModel message);

    void showMessage(AbsXPanelTopMessageModel message);

    void removeMessage(AbsXPanelTopMessageModel message);

    void addBanner(AbsXPanelTopMessageModel message);

    void removeBanner(AbsXPanelTopMessageModel message);

    void addTopMessage(AbsXPanelTopMessageModel message);

    void removeTopMessage(AbsXPanelTopMessageModel message);

    void setContentChangeListener(ContentChangeListener listener);

    void setDirectControlScrollCard(ScrollCardController scrollCard);

    interface ContentChangeListener {
        void onChange();
    }
}
