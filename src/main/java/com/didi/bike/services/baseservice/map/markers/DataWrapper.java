/*
 * Pairs one data item with its selection flag, an info window view and whether that window shows
 * by default.
 */
package com.didi.bike.services.baseservice.map.markers;

import android.view.View;

/**
 * 包装marker数据, 带有选中状态和信息窗口状态
 *
 * @param <T> 被包装的数据类型
 */
public class DataWrapper<T> {
    public T data;
    public boolean selected;
    public View infoWindowView;
    public boolean defaultShowInfoWindow;

    public DataWrapper(T data) {
        this.data = data;
    }
}
