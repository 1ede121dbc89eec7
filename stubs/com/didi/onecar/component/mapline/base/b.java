// Stand-in for the host framework's map-line view under its obfuscated name (host app not here).
package com.didi.onecar.component.mapline.base;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.MarkerOptions;

/** The same view under the short names some pages call it by. */
public class b extends MapLineView {
    public b(Context context, Map map) {
        super(context, map);
    }

    public void a() {
        show();
    }

    public void b() {
        hide();
    }

    public void d() {
        attach();
    }

    public void e() {
        detach();
    }

    public void a(Map.OnMapGestureListener listener) {
        addMapGestureListener(listener);
    }

    public void b(Map.OnMapGestureListener listener) {
        removeMapGestureListener(listener);
    }

    public void a(int gravity, int left, int top, int right, int bottom) {
        setMapControlLayout(gravity, left, top, right, bottom);
    }

    public void a(String tag, MarkerOptions options) {
        addMarker(tag, options);
    }

    public void a(String tag) {
        removeMarker(tag);
    }
}
