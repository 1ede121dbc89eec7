// Stand-in for the host framework's info-window presenter (host app not here).
package com.didi.onecar.component.infowindow.base;

import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.infowindow.model.CommonInfoWindowModel;
import com.didi.onecar.component.infowindow.model.CountDownInfoWindowModel;

/**
 * Shows the windows other presenters of the page publish: "event_info_window_show_common",
 * "event_info_window_show_circle_count", and removes them on "event_info_window_hide" (a tag).
 */
public abstract class AbsInfoWindowPresenter extends IPresenter<IInfoWindowView> {

    private final BaseEventPublisher.OnEventListener<CommonInfoWindowModel> commonListener =
            new BaseEventPublisher.OnEventListener<CommonInfoWindowModel>() {
                @Override
                public void onEvent(String category, CommonInfoWindowModel model) {
                    if (mView != null && model != null) {
                        mView.showInfoWindow(model);
                    }
                }
            };

    private final BaseEventPublisher.OnEventListener<CountDownInfoWindowModel> countListener =
            new BaseEventPublisher.OnEventListener<CountDownInfoWindowModel>() {
                @Override
                public void onEvent(String category, CountDownInfoWindowModel model) {
                    if (mView != null && model != null) {
                        mView.showCountDownInfoWindow(model);
                    }
                }
            };

    private final BaseEventPublisher.OnEventListener<String> hideListener =
            new BaseEventPublisher.OnEventListener<String>() {
                @Override
                public void onEvent(String category, String tag) {
                    if (mView != null) {
                        mView.removeInfoWindow(tag);
                    }
                }
            };

    public AbsInfoWindowPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        subscribe("event_info_window_show_common", commonListener);
        subscribe("event_info_window_show_circle_count", countListener);
        subscribe("event_info_window_hide", hideListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("event_info_window_show_common", commonListener);
        unsubscribe("event_info_window_show_circle_count", countListener);
        unsubscribe("event_info_window_hide", hideListener);
        if (mView != null) {
            mView.removeAllInfoWindows();
        }
    }
}
