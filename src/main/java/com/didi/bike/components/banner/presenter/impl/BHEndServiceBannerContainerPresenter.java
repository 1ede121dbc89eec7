/*
 * Shows or removes one text banner on the container view, following the end-service status
 * published by HTWParkActivitiesViewModel. onAdd fetches that view model for the host and observes
 * its status, with the parent as lifecycle owner. Each change runs handleStatus, which reads the
 * banner text from HTWCityConfigManager for the two unpaid states and otherwise clears the banner.
 * One CategoryMessageModel is created on first use and reused for every later message.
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
import com.didi.onecar.component.banner.presenter.BaseBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.CategoryMessageModel;

/**
 * 文案定向 行程结束管理
 */
public class BHEndServiceBannerContainerPresenter extends BaseBannerContainerPresenter {

    /**
     * Created lazily by showTopMessage and kept so the same instance can be updated or removed
     * later. It stays null until the first non-empty text arrives.
     */
    private CategoryMessageModel topMessageModel;

    public BHEndServiceBannerContainerPresenter(Context context) {
        super(context);
    }

    private Observer<HTWParkActivitiesViewModel.EndServiceStatus> endServiceStatusObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            handleStatus((HTWParkActivitiesViewModel.EndServiceStatus) o);
        }

        // Only INSPOT_UNPAY and OUTSPOT_UNPAY produce text. Every other status, and an empty
        // config string, takes the removal branch, which does nothing if no banner was ever shown.
        public void handleStatus(@Nullable HTWParkActivitiesViewModel.EndServiceStatus status) {
            String text = null;
            switch (status) {
                case INSPOT_UNPAY:
                    text = HTWCityConfigManager.getInstance().getEndServiceInSpotBanner(mContext);
                    break;
                case OUTSPOT_UNPAY:
                    text = HTWCityConfigManager.getInstance().getEndServiceOutSpotBanner(mContext);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(text)) {
                showTopMessage(text);
            } else {
                if (topMessageModel != null) {
                    ((IBannerContainerView) mView).removeBanner(topMessageModel);
                }
            }
        }
    };

    private void showTopMessage(String content) {
        if (topMessageModel == null) {
            topMessageModel = new CategoryMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
        }
        // The text is replaced on the existing model before that model is passed to addBanner
        // again.
        topMessageModel.textModel = new AbsXPanelTopMessageModel.TextModel(content);
        ((IBannerContainerView) mView).addBanner(topMessageModel);
    }

    private HTWParkActivitiesViewModel parkActivitiesViewModel;

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        parkActivitiesViewModel = ViewModelGenerator.getViewModel(getHost(), HTWParkActivitiesViewModel.class);
        // The observer is an instance field set at construction, so it is ready by the time onAdd
        // registers it.
        parkActivitiesViewModel.getEndServiceStatus().observe(getParent(), endServiceStatusObserver);
    }
}
