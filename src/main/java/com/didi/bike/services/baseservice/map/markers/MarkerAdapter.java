/*
 * Keeps a list of wrapped marker items plus the hooks a map layer reads to draw them: position,
 * tag, z-index, icons, fence colors and click handling. setData, onMarkerClickInner and resetData
 * update the selection and info-window flags and then call notifyObservers, which is empty in this
 * class. getData returns the internal list itself, so callers see every later change.
 */
package com.didi.bike.services.baseservice.map.markers;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.map.base.BHLatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MarkerAdapter<T> {

    private List<DataWrapper<T>> dataWrappers = new ArrayList<>();

    protected void notifyObservers() {

    }

    public void drawRegion(Context context, DataWrapper<T> wrapper) {

    }

    public View createInfoWindow(Context context, DataWrapper<T> wrapper) {
        return null;
    }

    public boolean showInfoWindowDefault(DataWrapper wrapper) {
        return false;
    }


    //重置数据, 会刷新所有数据, 单个刷新需要调用notifyObservers接口
    public void setData(Collection<T> data) {
        // Old wrappers are dropped, so any earlier selection is lost; null data leaves the list
        // empty but still notifies.
        dataWrappers.clear();
        if (data != null) {
            for (T value : data) {
                dataWrappers.add(new DataWrapper<>(value));
            }
            // The default info-window flags are set in a second pass, after every wrapper exists,
            // through the overridable showInfoWindowDefault.
            for (DataWrapper<T> wrapper : getData()) {
                wrapper.defaultShowInfoWindow = showInfoWindowDefault(wrapper);
            }
        }
        notifyObservers();
    }

    public List<DataWrapper<T>> getData() {
        return dataWrappers;
    }

    @DrawableRes
    public int getLocalIcon() {
        return 0;
    }

    public abstract BHLatLng getLatLng(T t);

    public String getRemoteIcon() {
        return null;
    }

    public abstract int getZIndex();

    @DrawableRes
    public int getLocalClickIcon() {
        return 0;
    }

    public String getRemoteClickIcon() {
        return null;
    }

    public boolean isNeedResizeMarkerWhenClick() {
        return false;
    }

    public int getFenceStrokeColor() {
        return 0;
    }

    public int getFenceFillColor() {
        return 0;
    }

    public boolean onMarkerClick(T t) {
        return true;
    }

    public abstract String getTag(T t);

    public void onInfoWindowClick(Context context, T t) {

    }

    public void clear(){
        dataWrappers.clear();
    }

    /**
     * Compares wrappers by reference, so a wrapper not in the list leaves all of them unselected,
     * and only the selected one may keep its default info window. tDataWrapper must not be null
     * because its data is read after the loop. Observers are notified only if onMarkerClick
     * returns true, which the base version always does.
     */
    public final boolean onMarkerClickInner(DataWrapper<T> tDataWrapper) {
        for (DataWrapper<T> wrapper : getData()) {
            wrapper.selected = (wrapper == tDataWrapper);
            wrapper.defaultShowInfoWindow = wrapper.selected && showInfoWindowDefault(wrapper);
            LogHelper.d("MarkerSetView", getData().indexOf(wrapper) + "selected is" + wrapper.selected + "defaultShowInfoWindow is" + wrapper.defaultShowInfoWindow);
        }
        boolean clickEvent = onMarkerClick(tDataWrapper.data);
        if (clickEvent) {
            notifyObservers();
        }

        return clickEvent;
    }

    /**
     * Unlike a click, this recomputes the default flag for every wrapper, so unselected wrappers
     * may show their window again.
     */
    public void resetData() {
        for (DataWrapper<T> wrapper : getData()) {
            wrapper.selected = false;
            wrapper.defaultShowInfoWindow = showInfoWindowDefault(wrapper);
        }
        notifyObservers();
    }
}
