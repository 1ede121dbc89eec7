// Stand-in for the host framework's departure pin and bubble on the map (host app not here).
package com.didi.onecar.component.departure.view;

import android.view.View;

import com.didi.onecar.base.IView;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

/**
 * The pin and its bubble are drawn on the map, which draws nothing here, so the view keeps what
 * it would show.
 */
public class DepartureView implements IView {
    private boolean departureEnabled = true;
    private boolean bubbleEnabled = true;
    private boolean bubbleVisible;
    private String text;

    @Override
    public View getView() {
        return null;
    }

    /** The pin's moves reach the listener through the departure store. */
    public void setDepartureListener(DepartureLocationStore.DepartureListener listener) {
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
}
