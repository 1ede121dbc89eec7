// Stand-in for the host framework's departure pin and bubble on the map (host app not here).
package com.didi.onecar.component.departure.view;

import android.view.View;

import com.didi.onecar.base.IView;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

/**
 * The pin and its bubble are drawn on the map, which draws nothing here, so the view keeps what
 * it would show. Pin moves reach the presenter through the departure listener.
 */
public class DepartureView implements IView {
    private DepartureListener listener;
    private boolean departureEnabled = true;
    private boolean bubbleEnabled = true;
    private boolean bubbleVisible;
    private String text;

    @Override
    public View getView() {
        return null;
    }

    public void setDepartureListener(DepartureListener listener) {
        this.listener = listener;
    }

    public void setDepartureEnabled(boolean enabled) {
        departureEnabled = enabled;
    }

    public void setBubbleEnabled(boolean enabled) {
        bubbleEnabled = enabled;
    }

    public void setBubbleVisible(boolean visible) {
        bubbleVisible = visible;
    }

    public void showBubble(boolean animate) {
        bubbleVisible = true;
    }

    public void hideBubble() {
        bubbleVisible = false;
    }

    public void showLoading(String title, String subTitle) {
        text = title;
    }

    public void setLoadingText(String title, String subTitle) {
        showLoading(title, subTitle);
    }

    public void hideLoading() {
    }

    public void showText(String text) {
        this.text = text;
    }

    public void setBubbleText(String text) {
        showText(text);
    }

    /** What the bubble shows now, or null when it is hidden. */
    public String getBubbleText() {
        return departureEnabled && bubbleEnabled && bubbleVisible ? text : null;
    }

    /** Pin events, in the order the map gives them. */
    public interface DepartureListener {
        void onDepartureStart();

        void onMapDragging();

        void onMapIdle();

        void onAddressChanged(DepartureAddress address);

        void onCityChanged(DepartureAddress address);

        void onFetchFailed();

        void onDepartureEnd();
    }
}
