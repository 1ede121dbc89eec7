/*
 * Shows or removes a single end-of-service text card based on a status published by a shared view
 * model. On add it gets the view model for the host and observes its end-service status, with the
 * parent as lifecycle owner. Each change picks a city-configured text for the in-spot or
 * out-of-spot unpaid status. Non-empty text goes into the one reused card; otherwise any card
 * shown earlier is removed.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.endservice.HTWParkActivitiesViewModel;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.TextMessageModel;

public class HTWEndServiceBannerContainerPresenter extends AbsBannerContainerPresenter {
    /**
     * Created on the first show and then reused, so removal targets the same model that was added.
     */
    private TextMessageModel endServiceCard;
    private HTWParkActivitiesViewModel viewModel;
    private Observer<HTWParkActivitiesViewModel.EndServiceStatus> endServiceObserver = new Observer<HTWParkActivitiesViewModel.EndServiceStatus>() {
        @Override
        public void onChanged(@Nullable HTWParkActivitiesViewModel.EndServiceStatus endServiceStatus) {
            handleEndServiceStatus(endServiceStatus);
        }

        public void handleEndServiceStatus(@Nullable HTWParkActivitiesViewModel.EndServiceStatus endServiceStatus) {
            String banner = null;
            // Only INSPOT_UNPAY and OUTSPOT_UNPAY select text. Any other status leaves banner
            // null, which removes the card.
            switch (endServiceStatus) {
                case INSPOT_UNPAY:
                    banner = HTWCityConfigManager.getInstance().getEndServiceInSpotBanner(mContext);
                    break;
                case OUTSPOT_UNPAY:
                    banner = HTWCityConfigManager.getInstance().getEndServiceOutSpotBanner(mContext);
                    break;
            }
            if (!TextUtils.isEmpty(banner)) {
                showEndServiceBanner(banner);
            } else if (endServiceCard != null) {
                ((IBannerContainerView) mView).removeCard(endServiceCard);
            }
        }
    };

    public HTWEndServiceBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        viewModel = ViewModelGenerator.getViewModel(getHost(), HTWParkActivitiesViewModel.class);
        // Observing with the parent as owner ties delivery of status changes to the parent's
        // lifecycle.
        viewModel.getEndServiceStatus().observe(getParent(), endServiceObserver);
    }

    private void showEndServiceBanner(String text) {
        if (endServiceCard == null) {
            endServiceCard = new TextMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
        }
        // Each call replaces the text on the same model and then adds it to the view again.
        endServiceCard.textModel = new AbsXPanelTopMessageModel.TextModel(text);
        ((IBannerContainerView) mView).addCard(endServiceCard);
    }
}
