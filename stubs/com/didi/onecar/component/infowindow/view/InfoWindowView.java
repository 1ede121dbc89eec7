// Stand-in for the host framework's info windows on the map (host app not here).
package com.didi.onecar.component.infowindow.view;

import android.os.CountDownTimer;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.onecar.component.infowindow.base.IInfoWindowView;
import com.didi.onecar.component.infowindow.model.CostInfoWindowModel;
import com.didi.onecar.component.infowindow.model.CountDownInfoWindowModel;
import com.didi.onecar.component.infowindow.model.InfoWindowModel;
import com.didi.onecar.component.infowindow.model.ThreeLineInfoWindowModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The windows are drawn on the map, which draws nothing here, so the shown windows are kept by
 * tag. Countdowns really run.
 */
public class InfoWindowView implements IInfoWindowView {
    private final HashMap<String, InfoWindowModel> shown = new HashMap<>();
    private final HashMap<String, Map.OnInfoWindowClickListener> clickListeners = new HashMap<>();
    private final HashMap<String, CountDownTimer> timers = new HashMap<>();

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void showInfoWindow(InfoWindowModel model) {
        stopTimer(model.getTag());
        shown.put(model.getTag(), model);
    }

    @Override
    public void showThreeLineInfoWindow(ThreeLineInfoWindowModel model) {
        showInfoWindow(model);
    }

    @Override
    public void showCostInfoWindow(CostInfoWindowModel model) {
        showInfoWindow(model);
    }

    @Override
    public void showCountDownInfoWindow(final CountDownInfoWindowModel model) {
        showInfoWindow(model);
        CountDownTimer timer = new CountDownTimer(model.remainSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (model.listener != null) {
                    model.listener.onTick((millisUntilFinished + 999) / 1000);
                }
            }

            @Override
            public void onFinish() {
                timers.remove(model.getTag());
                if (model.listener != null) {
                    model.listener.onFinish();
                }
            }
        };
        timers.put(model.getTag(), timer);
        timer.start();
    }

    @Override
    public void removeInfoWindow(String tag) {
        stopTimer(tag);
        shown.remove(tag);
    }

    @Override
    public void removeAllInfoWindows() {
        for (String tag : new ArrayList<>(timers.keySet())) {
            stopTimer(tag);
        }
        shown.clear();
    }

    @Override
    public void setOnInfoWindowClickListener(String tag, Map.OnInfoWindowClickListener listener) {
        clickListeners.put(tag, listener);
    }

    @Override
    public void showMarkerInfoWindow(Marker marker, InfoWindowModel model) {
        shown.put(marker.getTag(), model);
    }

    @Override
    public void hideMarkerInfoWindow(Marker marker) {
        shown.remove(marker.getTag());
    }

    private void stopTimer(String tag) {
        CountDownTimer timer = timers.remove(tag);
        if (timer != null) {
            timer.cancel();
        }
    }
}
