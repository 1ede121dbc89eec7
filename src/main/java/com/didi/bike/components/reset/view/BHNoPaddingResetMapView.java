/*
 * Provides a map reset button and moves the map camera to a computed best view. The constructor
 * inflates the button layout and reads two minimum-visible-area dimensions, and each button click
 * goes to the listener set through setResetListener. resetBestView turns the requested padding
 * into pixel insets and applies them to the map. It then picks one of three camera strategies: fit
 * a coordinate list (optionally around a given center), fit the map elements grouped under tags,
 * or zoom around a center. The result is animated over 250 ms, and some branches rewrite the map
 * padding on the way, so the padding left on the map depends on which branch ran.
 */
package com.didi.bike.components.reset.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.bike.R;
import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.Projection;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.mapline.utils.LatLngUtils;
import com.didi.onecar.component.reset.model.ResetMapParams;
import com.didi.onecar.component.reset.view.IResetMapView;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.MapUtils;
import com.didi.sdk.map.ILocation;
import com.didi.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no camera state between calls apart from the last requested padding; each resetBestView
 * call recomputes everything from its params and the map's current size and projection.
 */
public class BHNoPaddingResetMapView implements IResetMapView {
    /**
     * Used when no zoom level is given, and as the floor that computed zoom levels below it are
     * lifted toward.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 15f;
    private static final int ANIMATION_DURATION = 250;

    /**
     * 父容器
     */
    private View resetView;

    private Context context;
    private Map map;
    private ILocation location;
    private LayoutInflater inflater;

    private ImageView resetImage;
    private IResetMapView.IResetListener resetListener;

    /**
     * Written by resetBestView from params.padding and only read during that same call.
     */
    private MapOptimalStatusOptions.Padding padding;

    // 控制显示区域的最小值
    private int minVisibleArea;

    /**
     * Set to 0 in the constructor, so the insets built in resetBestView equal the absolute values
     * of the requested padding.
     */
    private int basePadding;

    // 小屏模式下地图可见区域的最小值
    private int smallScreenMinVisibleArea;

    // 额外的偏移
    private int extraPadding;

    public BHNoPaddingResetMapView(Context context, ILocation location, Map map) {
        this.context = context;
        this.map = map;
        this.location = location;
        inflater = LayoutInflater.from(this.context);
        initView();

        // With extraPadding at 0, the middle branches in recalculatePadding are never reached. Its
        // last branches then add nothing, so only the minimum-area rule changes the padding.
        extraPadding = 0;
        // Pixel size read from resources, used by recalculatePadding and by the centered
        // small-height mode in buildCenterCameraUpdate.
        minVisibleArea = context.getResources().getDimensionPixelOffset(R.dimen.oc_map_min_visible_area);
        basePadding = 0;
        smallScreenMinVisibleArea = context.getResources().getDimensionPixelOffset(R.dimen.oc_map_small_screen_min_visible_area);
    }

    private void initView() {
        // Inflated with a null root, so the view has no layout params until the caller adds it to
        // a parent; getViewHeight copes with that.
        resetView = inflater.inflate(R.layout.oc_map_reset_refresh_view, null);
        resetImage = (ImageView) resetView.findViewById(R.id.oc_map_reset_image);
        resetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat clicks, as judged by Utils.isFastDoubleClick, are dropped before
                // reaching the listener.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Without a listener the click is ignored.
                if (resetListener != null) {
                    resetListener.onResetRefresh();
                }
            }
        });
    }

    public void setResetListener(IResetMapView.IResetListener listener) {
        this.resetListener = listener;
    }

    @Override
    public View getView() {
        return resetView;
    }

    /**
     * Takes one of the View visibility constants and does nothing if the view was never inflated.
     */
    public void setViewVisibility(int visibility) {
        if (resetView != null) {
            resetView.setVisibility(visibility);
        }
    }

    /**
     * params.tags is read without a null check, so it must be non-null whenever latLngs is null or
     * empty.
     */
    public void resetBestView(ResetMapParams params) {

        padding = params.padding;
        // Math.abs turns negative requests into positive insets, e.g. padding.left = -40 with
        // basePadding 0 gives left = 40. A null padding gives basePadding on every side.
        int left = padding != null ? (basePadding + Math.abs(padding.left)) : basePadding;
        int top = padding != null ? (basePadding + Math.abs(padding.top)) : basePadding;
        int right = padding != null ? (basePadding + Math.abs(padding.right)) : basePadding;
        int bottom = padding != null ? (basePadding + Math.abs(padding.bottom)) : basePadding;

        LogUtil.debug("", "reset map best view =>> " + params);
        // The map padding is set before any update is built; the tag small-screen path and the
        // centered coordinate path later overwrite it.
        setMapPadding(left, top, right, bottom);
        CameraUpdate cameraUpdate;
        // Coordinates take precedence over tags, and tags over a plain center/zoom request.
        if (params.latLngs != null && !params.latLngs.isEmpty()) {
            // 按中心点对齐
            MapOptimalStatusOptions.Padding reCalculatePadding = recalculatePadding(buildPadding(left, top, right, bottom));
            LogUtil.e("", "latlng reset map left : " + reCalculatePadding.left + " top " + reCalculatePadding.top + " right " + reCalculatePadding.right + " bottom " + reCalculatePadding.bottom);
            cameraUpdate = buildCenterCameraUpdate(params.center, params.latLngs,
                    params.zoomByCenter, params.isIntCenterModel, reCalculatePadding.left, reCalculatePadding.top, reCalculatePadding.right, reCalculatePadding.bottom);

        } else if (!params.tags.isEmpty()) {
            // 按照Marker的tags 展示位置
            cameraUpdate = createCameraUpdate(params, left, top, right, bottom);

        } else {
            // 按中心点缩放 zoom
            cameraUpdate = createZoomUpdate(params.center, params.zoomLevel);
        }

        // 显示位置
        MapUtils.animateCamera(map, cameraUpdate, ANIMATION_DURATION, (Map.CancelableCallback) null);
    }


    public void setResetImage(int resId) {
        if (resetImage != null) {
            resetImage.setImageResource(resId);
        }
    }

    /**
     * Sizes are in pixels; the image's existing layout params from the inflated layout are edited
     * and set back so the view re-lays out.
     */
    public void setResetImageSize(int width, int height) {
        if (resetImage != null) {
            ViewGroup.LayoutParams lp = resetImage.getLayoutParams();
            lp.width = width;
            lp.height = height;
            resetImage.setLayoutParams(lp);
        }
    }

    /**
     * A null map leaves the padding untouched.
     */
    private void setMapPadding(int left, int top, int right, int bottom) {
        if (map != null) {
            MapUtils.setPadding(map, left, top, right, bottom);
        }
    }

    /**
     * Copies the four pixel insets into the padding type recalculatePadding works on.
     */
    private MapOptimalStatusOptions.Padding buildPadding(int left, int top, int right, int bottom) {
        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
        return padding;
    }

    /**
     * 按marker聚焦显示
     */
    private CameraUpdate createCameraUpdate(ResetMapParams params, int left, int top, int right, int bottom) {
        // On Google maps the positions are gathered by hand so an open info window can be
        // accounted for; other vendors hand the element list to newLatLngBoundRect.
        return map.getMapVendor() == MapVendor.GOOGLE ? createGoogleCameraUpdate(params, left, top, right, bottom)
                : createElementCameraUpdate(params, left, top, right, bottom);
    }

    /**
     * Synchronized on this instance. Any exception while reading element groups is caught, keeping
     * whatever elements were collected before it.
     */
    private synchronized CameraUpdate createElementCameraUpdate(ResetMapParams params, int left, int top, int right, int bottom) {
        ArrayList<IMapElement> allElements = new ArrayList<>();
        try {
            for (String tags : params.tags) {
                ArrayList<IMapElement> elements = map.getElementGroup(tags);
                if (elements != null) {
                    allElements.addAll(elements);
                }
                LogUtil.log("createElementCameraUpdate: tags = " + tags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        // Visible size is the map size minus the insets, e.g. height 1000 with top 300 and bottom
        // 500 leaves vH = 200.
        int vH = mapHeight - (top + bottom);
        int vW = mapWidth - (left + right);
        LogUtil.e("", "IMapElements left " + left + " top " + top + " right " + right + " bottom " + bottom);
        // Without both span points, all tagged elements are simply fitted inside the insets.
        if (params.spanStart == null || params.spanEnd == null) {
            return CameraUpdateFactory.newLatLngBoundRect(allElements, left, right, top, bottom);
        } else if (vH <= smallScreenMinVisibleArea) {
            // 小屏幕：可见高度过小时按两点中心缩放
            float level = map.calculateZoomToSpanLevel(left, right, top, bottom, params.spanStart, params.spanEnd);
            LogUtil.e("", "IMapElements ... visibleAreaHeight = " + vH + " level " + level);
            setMapPadding(basePadding + left, basePadding + top, basePadding + right, bottom - basePadding);
            // Target is the arithmetic midpoint, e.g. spanStart (30.0, 120.0) and spanEnd (30.2,
            // 120.4) give (30.1, 120.2).
            LatLng target = new LatLng((params.spanStart.latitude + params.spanEnd.latitude) / 2, (params.spanStart.longitude + params.spanEnd.longitude) / 2);
            LogUtil.e("", "small screen...");
            // Zooms out one step from the level that would fit the span exactly.
            return CameraUpdateFactory.newLatLngZoom(target, level - 1);
        } else if (vW <= smallScreenMinVisibleArea) {
        }
        return CameraUpdateFactory.newLatLngBoundRect(allElements, left, right, top, bottom);
    }

    /**
     * 按Marker展示
     */
    private CameraUpdate createGoogleCameraUpdate(ResetMapParams params, int left, int top, int right, int bottom) {
        // Marker positions and line vertices from every tag group are merged into one point list;
        // other element types are skipped.
        List<LatLng> points = new ArrayList<>();
        Marker infoWindowShownMarker = null;
        // 获得Tag的所有Marker
        for (String tags : params.tags) {
            ArrayList<IMapElement> elements = map.getElementGroup(tags);
            if (elements != null && !elements.isEmpty()) {
                for (IMapElement element : elements) {
                    if (element instanceof Marker) {
                        points.add(((Marker) element).getPosition());
                        // If several markers show an info window, the last one found is used.
                        if (((Marker) element).isInfoWindowShown()) {
                            infoWindowShownMarker = (Marker) element;
                        }
                    } else if (element instanceof Line) {
                        List<LatLng> linePoints = ((Line) element).getPoints();
                        if (linePoints != null) {
                            points.addAll(linePoints);
                        }
                    }
                }
            }
            LogUtil.log("createElementCameraUpdate: tags = " + tags);
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        for (LatLng point : points) {
            // Null positions or vertices are left out of the bounds.
            if (point != null) {
                boundsBuilder.include(point);
            }
        }

        LatLngBounds bounds = boundsBuilder.build();

        Padding markerTipsOffset = null;
        // Extra insets are computed only when some marker has an open info window; otherwise the
        // plain insets are used.
        if (infoWindowShownMarker != null) {
            // 计算偏移
            markerTipsOffset = calculateMarkerPadding(points, infoWindowShownMarker);
        }

        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        int vH = mapHeight - (top + bottom);
        int vW = mapWidth - (left + right);
        LogUtil.e("", "IMapElements left " + left + " top " + top + " right " + right + " bottom " + bottom);

        // Same small-screen rule as the element path: too short a visible height zooms around the
        // midpoint of the two span points instead of fitting bounds.
        if (params.spanStart == null || params.spanEnd == null) {
        } else if (vH <= smallScreenMinVisibleArea) {
            // 小屏幕：可见高度过小时按两点中心缩放
            float level = map.calculateZoomToSpanLevel(left, right, top, bottom, params.spanStart, params.spanEnd);
            LogUtil.e("", "IMapElements ... visibleAreaHeight = " + vH + " level " + level);
            setMapPadding(basePadding + left, basePadding + top, basePadding + right, bottom - basePadding);
            LatLng target = new LatLng((params.spanStart.latitude + params.spanEnd.latitude) / 2, (params.spanStart.longitude + params.spanEnd.longitude) / 2);
            LogUtil.e("", "small screen...");
            return CameraUpdateFactory.newLatLngZoom(target, level - 1);
        } else if (vW <= smallScreenMinVisibleArea) {
        }

        if (markerTipsOffset != null) {
            // 按默认的offset设置，计算出marker的宽高，再加上设定的默认偏移
            CameraUpdate preUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, left + markerTipsOffset.left, right + markerTipsOffset.right, top + markerTipsOffset.top, bottom + markerTipsOffset.bottom);
            MapUtils.moveCamera(map, preUpdate);
            map.stopAnimation();

            markerTipsOffset = calculateMarkerPadding(points, infoWindowShownMarker);

            return CameraUpdateFactory.newLatLngBoundsRect(bounds, left + markerTipsOffset.left, right + markerTipsOffset.right, top + markerTipsOffset.top, bottom + markerTipsOffset.bottom);
        } else {
            return CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
        }
    }

    /**
     * Projects two boxes to the screen: the points alone, and the points plus the marker's bounder
     * points. Each side's pixel difference is how far the marker reaches past the points, e.g. a
     * SW corner at x = 100 versus 80 for the combined box gives left = 20.
     */
    private Padding calculateMarkerPadding(List<LatLng> points, Marker marker) {
        Padding markerTipsOffset;
        List<LatLng> bounderPoints = marker.getBounderPoints();
        // With no bounder points all four offsets stay at the Padding defaults.
        if (bounderPoints != null && !bounderPoints.isEmpty()) {

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            LatLngBounds.Builder markerBoundsBuilder = new LatLngBounds.Builder();

            for (LatLng point : points) {
                if (point != null) {
                    boundsBuilder.include(point);
                    markerBoundsBuilder.include(point);
                }
            }

            for (LatLng point : bounderPoints) {
                if (point != null) {
                    markerBoundsBuilder.include(point);
                }
            }

            LatLngBounds bounds = boundsBuilder.build();
            LatLngBounds markerBounds = markerBoundsBuilder.build();
            markerTipsOffset = new Padding();
            Projection projection = map.getProjection();
            PointF markerSouthWestPoint = projection.toScreenLocation(markerBounds.southwest);
            PointF markerNorthEastPoint = projection.toScreenLocation(markerBounds.northeast);
            PointF southWestPoint = projection.toScreenLocation(bounds.southwest);
            PointF northEastPoint = projection.toScreenLocation(bounds.northeast);

            // Absolute values keep each offset non-negative regardless of screen axis direction;
            // the float differences are truncated to whole pixels.
            markerTipsOffset.left = (int) Math.abs(markerSouthWestPoint.x - southWestPoint.x);
            markerTipsOffset.top = (int) Math.abs(markerNorthEastPoint.y - northEastPoint.y);
            markerTipsOffset.right = (int) Math.abs(markerNorthEastPoint.x - northEastPoint.x);
            markerTipsOffset.bottom = (int) Math.abs(markerSouthWestPoint.y - southWestPoint.y);
        } else {
            markerTipsOffset = new Padding();
        }
        return markerTipsOffset;
    }

    /**
     * 中心点模式
     */
    private CameraUpdate buildCenterCameraUpdate(LatLng center, List<LatLng> latLngs, boolean zoomByCenter,
                                                 boolean isIntCenterModel, int left, int top, int right, int bottom) {
        CameraUpdate cameraUpdate;
        // With a center, the box is widened to the extremes of the bounds corners and their
        // LatLngUtils.symmetricPoint counterparts about the center. The center is then either
        // zoomed on directly or the widened box is fitted.
        if (center != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            // Unlike the no-center branch, entries here are not null-checked.
            for (int index = 0; index < latLngs.size(); index++) {
                boundsBuilder.include(latLngs.get(index));
            }
            LatLngBounds bounds = boundsBuilder.build();

            LatLng sourceSW = bounds.southwest;
            LatLng sourceNE = bounds.northeast;

            LatLng symmetricSW = LatLngUtils.symmetricPoint(sourceSW, center);
            LatLng symmetricNE = LatLngUtils.symmetricPoint(sourceNE, center);
            double[] lats = {sourceSW.latitude, symmetricSW.latitude, sourceNE.latitude, symmetricNE.latitude};
            double[] lngs = {sourceSW.longitude, symmetricSW.longitude, sourceNE.longitude, symmetricNE.longitude};
            double maxLat = LatLngUtils.max(lats);
            double minLat = LatLngUtils.min(lats);
            double maxLng = LatLngUtils.max(lngs);
            double minLng = LatLngUtils.min(lngs);
            LatLng max = new LatLng(maxLat, maxLng);
            LatLng min = new LatLng(minLat, minLng);
            LatLngBounds newBounds = new LatLngBounds(min, max);

            if (zoomByCenter) {
                // 按中心点显示
                float level = map.calculateZoomToSpanLevel(left, right, top, bottom, max, min);
                // Lifts low levels into [15.5, 16.5): e.g. 12.3 has floor 12, becomes 12.3 + 3 =
                // 15.3, then 15.8. Levels of 15 or more are kept.
                if (level < DEFAULT_ZOOM_LEVEL) {
                    int floor = (int) Math.floor(level);
                    level += (DEFAULT_ZOOM_LEVEL - floor);
                    level += 0.5f;
                }
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, level);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(newBounds, left, right, top, bottom);
            }
        } else {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            if (latLngs != null && latLngs.size() > 0) {
                for (int index = 0; index < latLngs.size(); index++) {
                    if (latLngs.get(index) != null) {
                        boundsBuilder.include(latLngs.get(index));
                    }
                }
            }

            int mapHeight = map.getHeight();
            int vH = mapHeight - (top + bottom);

            // Centered mode applies only when requested and the visible height, less twice
            // extraPadding, is at or below minVisibleArea; otherwise the points are fitted as a
            // box.
            if (isIntCenterModel && ((vH - extraPadding * 2) <= minVisibleArea)) {
                LogUtil.e("", "mapHeight " + mapHeight + " visibleHeight " + vH + " " + ((vH - extraPadding * 2) <= minVisibleArea));
                // Averages all points on the sphere rather than using the box middle; entries are
                // not null-checked here.
                LatLng newCenter = calculateCenter(latLngs);

                List<LatLng> latLngList = expandBoundsToPoint(boundsBuilder.build(), newCenter);

                // Fits the widened box returned by expandBoundsToPoint, max corner first and min
                // corner second.
                float level = map.calculateZoomToSpanLevel(left, right, top, bottom, latLngList.get(0), latLngList.get(1));
                LogUtil.e("", "level 111111111 ==> " + level);
                // Low levels are moved into [15, 16) and then pulled toward 15.5: 12.7 becomes
                // 15.7 then 15.2, while 12.3 becomes 15.3 then 15.8.
                if (level < DEFAULT_ZOOM_LEVEL) {
                    float floor = (int) Math.floor(level);
                    level += (DEFAULT_ZOOM_LEVEL - floor);

                    if (level > 15.5f) {
                        level -= 0.5f;
                    } else {
                        level += 0.5f;
                    }

                }

                // Shifts the inset window down without changing its height, e.g. minVisibleArea
                // 100 turns top 300 / bottom 600 into 500 / 400. The padding is applied straight
                // to the map.
                top += 2 * minVisibleArea;
                bottom -= 2 * minVisibleArea;
                LogUtil.e("", "level 222222222 ==> " + level);

                MapUtils.setPadding(map, left, top, right, bottom);

                cameraUpdate = CameraUpdateFactory.newLatLngZoom(newCenter, level);
            } else {
                // Fits the non-null points inside the insets.
                cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), left, right, top, bottom);
            }
        }
        return cameraUpdate;
    }

    /**
     * Returns a two-element list, max corner then min corner, covering the bounds corners and
     * their LatLngUtils.symmetricPoint counterparts about center.
     */
    private List<LatLng> expandBoundsToPoint(LatLngBounds bounds, LatLng center) {
        List<LatLng> latLngs = new ArrayList<>();
        LatLng sourceSW = bounds.southwest;
        LatLng sourceNE = bounds.northeast;

        LatLng symmetricSW = LatLngUtils.symmetricPoint(sourceSW, center);
        LatLng symmetricNE = LatLngUtils.symmetricPoint(sourceNE, center);
        double[] lats = {sourceSW.latitude, symmetricSW.latitude, sourceNE.latitude, symmetricNE.latitude};
        double[] lngs = {sourceSW.longitude, symmetricSW.longitude, sourceNE.longitude, symmetricNE.longitude};
        double maxLat = LatLngUtils.max(lats);
        double minLat = LatLngUtils.min(lats);
        double maxLng = LatLngUtils.max(lngs);
        double minLng = LatLngUtils.min(lngs);
        LatLng max = new LatLng(maxLat, maxLng);
        LatLng min = new LatLng(minLat, minLng);

        latLngs.add(max);
        latLngs.add(min);
        return latLngs;
    }

    /**
     * 求平均中心点
     */
    @NonNull
    private LatLng calculateCenter(List<LatLng> latLngList) {
        // Converts each point to a 3D unit vector, averages them and converts back, which handles
        // longitude wrap. Two equator points at 179 and -179 average to 180 rather than 0. An
        // empty list divides by zero and yields NaN coordinates.
        int total = latLngList.size();
        double X = 0, Y = 0, Z = 0;

        for (LatLng lng : latLngList) {
            double lat, lon, x, y, z;
            lat = lng.latitude * Math.PI / 180;
            lon = lng.longitude * Math.PI / 180;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }

        X = X / total;
        Y = Y / total;
        Z = Z / total;

        double Lon = Math.atan2(Y, X);
        double Hyp = Math.sqrt(X * X + Y * Y);
        double Lat = Math.atan2(Z, Hyp);
        return new LatLng(Lat * 180 / Math.PI, Lon * 180 / Math.PI);
    }

    /**
     * 按中心点缩放
     */
    private CameraUpdate createZoomUpdate(LatLng center, float zoomLevel) {
        CameraUpdate cameraUpdate = null;
        // A level of 0 or less means none was given: a center gets DEFAULT_ZOOM_LEVEL, and no
        // center returns null.
        if (zoomLevel <= 0) {
            // 未指定缩放级别
            if (center != null) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM_LEVEL);
            }
        } else {
            if (center != null) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, zoomLevel);
            } else {
                // Without a center only the zoom changes and the current target is kept.
                cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
            }
        }
        return cameraUpdate;
    }

    /**
     * Works on a copy, so the caller's padding is unchanged. Height and width are handled
     * separately by the same three-way rule.
     */
    private MapOptimalStatusOptions.Padding recalculatePadding(MapOptimalStatusOptions.Padding paddings) {
        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding(paddings);

        LogUtil.debug("", "------------------ reCalculatePadding ------------------");

        LogUtil.debug("", "reCalculatePadding assembleCameraUpdate minVisibleAreaSize " + minVisibleArea
                + " padding(计算前) -> " + padding);

        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        int paddingH = padding.top + padding.bottom;
        int paddingW = padding.left + padding.right;
        int visibleAreaHeight = mapHeight - paddingH;
        int visibleAreaWidth = mapWidth - paddingW;

        LogUtil.info("", "reCalculatePadding -> visibleAreaHeight=" + visibleAreaHeight);
        LogUtil.info("", "reCalculatePadding -> visibleAreaWidth=" + visibleAreaWidth);

        // Too small an area loses half the shortfall from each side. Map height 1000 with top 400
        // and bottom 500 gives 100, so each side drops by (200 - 100) / 2 = 50 for a
        // minVisibleArea of 200. Integer division drops a pixel when the shortfall is odd.
        if (visibleAreaHeight <= minVisibleArea) {
            padding.top -= (minVisibleArea - visibleAreaHeight) / 2;
            padding.bottom -= (minVisibleArea - visibleAreaHeight) / 2;
        } else if (visibleAreaHeight - extraPadding * 2 <= minVisibleArea) {
            padding.top += extraPadding - (minVisibleArea + extraPadding * 2 - visibleAreaHeight) / 2;
            padding.bottom += extraPadding - (minVisibleArea + extraPadding * 2 - visibleAreaHeight) / 2;
        } else {
            padding.top += extraPadding;
            padding.bottom += extraPadding;
        }


        // Same rule applied to the horizontal insets with the map width.
        if (visibleAreaWidth <= minVisibleArea) {
            padding.left -= (minVisibleArea - visibleAreaWidth) / 2;
            padding.right -= (minVisibleArea - visibleAreaWidth) / 2;
        } else if (visibleAreaWidth - extraPadding * 2 <= minVisibleArea) {
            padding.left += extraPadding - (minVisibleArea + extraPadding * 2 - visibleAreaWidth) / 2;
            padding.right += extraPadding - (minVisibleArea + extraPadding * 2 - visibleAreaWidth) / 2;
        } else {
            padding.left += extraPadding;
            padding.right += extraPadding;
        }

        LogUtil.debug("", "reCalculatePadding assembleCameraUpdate padding(计算后) -> " + padding);

        LogUtil.debug("", "----------------------------------------------------------");
        return padding;
    }

    /**
     * Measured height plus vertical margins when the view has margin layout params. It is 0 before
     * the first measure pass, and only the measured height when the params are missing or lack
     * margins.
     */
    public int getViewHeight() {
        if (resetView == null) {
            return 0;
        } else {
            int height = resetView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = resetView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                int topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
                int bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                height += topMargin + bottomMargin;
            }
            return height;
        }
    }


}
