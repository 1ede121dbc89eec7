// Stand-in for the host framework's reset-map presenter (host app not here).
package com.didi.onecar.component.reset.presenter;

import android.content.Context;

import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.reset.model.ResetMapParams;
import com.didi.onecar.component.reset.view.IResetMapView;

/**
 * Keeps the page's best-view model and hands it to the reset view. A reset click and a
 * "event_best_view_refresh_invoke" event (while registered) ask the page presenter for a new one.
 */
public abstract class ResetMapPresenter extends IPresenter<IResetMapView> {
    private static final String EVENT_REFRESH = "event_best_view_refresh_invoke";

    protected MapOptimalStatusOptions mModel = new MapOptimalStatusOptions();

    private final BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> refreshListener =
            new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
                @Override
                public void onEvent(String key, BaseEventPublisher.NullEvent event) {
                    if (!isReSubscribe()) {
                        unRegisterBestViewListener();
                    }
                    refreshBestView(false);
                }
            };

    public ResetMapPresenter(Context context) {
        super(context);
    }

    public void setPadding(MapOptimalStatusOptions.Padding padding) {
        mModel.padding = padding;
        doPublishBestView();
    }

    public void onResetClick() {
        refreshBestView(true);
    }

    /** Fills mModel for the page and publishes it; the default publishes the model as it is. */
    protected void refreshBestView(boolean flag) {
        doPublishBestView();
    }

    protected boolean isReSubscribe() {
        return false;
    }

    public boolean useMapFlow() {
        return false;
    }

    protected void registerBestViewListener() {
        subscribe(EVENT_REFRESH, refreshListener);
    }

    protected void unRegisterBestViewListener() {
        unsubscribe(EVENT_REFRESH, refreshListener);
    }

    protected void doPublishBestView() {
        if (mView == null) {
            return;
        }
        ResetMapParams params = new ResetMapParams();
        params.padding = mModel.padding;
        params.center = mModel.zoomCenter != null ? mModel.zoomCenter : mModel.centerPoint;
        params.noAnimation = !mModel.animate;
        params.boundPoints.addAll(mModel.includePoints);
        params.elementTags.addAll(mModel.includeTags);
        mView.resetBestView(params);
    }
}
