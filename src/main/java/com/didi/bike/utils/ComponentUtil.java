package com.didi.bike.utils;

import android.view.View;

import com.didi.onecar.base.IComponent;

public class ComponentUtil {

    /**
     * @return the root view of the component, or null when it has no view
     */
    public static View getView(IComponent component) {
        return component == null || component.getView() == null ? null : component.getView().getView();
    }
}
