/*
 * Shows an x-panel top message either natively or, when top-message banners are disabled, as a
 * clickable text-only banner card built from the message. Cards are kept in a static map keyed by
 * message so a later removeBanner can find the same card; clearCache empties it.
 */
package com.didi.bike.adapter;

import com.didi.onecar.component.banner.model.BannerSingleCardModel;
import com.didi.onecar.component.banner.singlecard.ISingleCardView;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.category.XPanelTopMessage;
import com.didi.onecar.utils.OneCarUtils;

import java.util.HashMap;

public class BikeXpanelBannerAdpapter {

    /**
     * Shared by all callers; entries stay until clearCache, and adding the same message again
     * replaces its stored card.
     */
    private static HashMap<XPanelTopMessage, BannerSingleCardModel> bannerCache = new HashMap<XPanelTopMessage, BannerSingleCardModel>();

    public static void removeBanner(IBannerContainerView container, final XPanelTopMessage category) {
        if (!OneCarUtils.isTopMessageBannerEnabled()) {
            // Looks up the card stored by addBanner for this message; a message never added gets
            // null from the map.
            container.removeCard(bannerCache.get(category));
            return;
        }
        container.removeTopMessage(category);
    }

    public static void addBanner(IBannerContainerView container, final XPanelTopMessage category) {
        if (!OneCarUtils.isTopMessageBannerEnabled()) {
            BannerSingleCardModel infoModel = new BannerSingleCardModel();
            infoModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
            infoModel.clickable = true;
            // A message without content gets empty card text.
            infoModel.content = category.content != null ? category.content.text : "";
            infoModel.clickListener = new ISingleCardView.OnBannerClickListener() {
                @Override
                public void onBannerClick() {
                    category.layoutClickListener.onClick();
                }
            };
            bannerCache.put(category, infoModel);
            container.addCard(infoModel);
            return;
        }
        container.addTopMessage(category);
    }

    public static void clearCache() {
        bannerCache.clear();
    }
}
