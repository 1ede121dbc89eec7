/*
 * Provides a map reset button and moves the map camera to a computed best view. A debounced tap on
 * the button is passed to the registered listener. resetBestView adds a screen margin to the
 * caller's padding and applies the result as the map padding. It then picks one of three camera
 * strategies: fit explicit bound points (after recalculatePadding adjusts the padding), fit map
 * elements found by tag (with a separate path for the Google vendor), or a plain center and zoom.
 * The first update jumps the camera and later ones animate unless the params ask otherwise.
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
 * Holds the inflated view and the Map it drives, and keeps isFirstUpdate across calls so that only
 * the first resetBestView call is forced to skip animation.
 */
public class BHResetMapView implements IResetMapView {
    /**
     * Duration handed to MapUtils.animateCamera whenever a reset is animated.
     */
    private static final int ANIMATION_DURATION = 250;
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private ImageView resetImage;
    private Map map;
    private ILocation location;
    /**
     * Set through setResetListener and may stay null, in which case button taps do nothing.
     */
    private IResetMapView.IResetListener resetListener;

    public void setResetListener(IResetListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * True until the first resetBestView call finishes; that call moves the camera directly, and
     * every call clears the flag again.
     */
    private boolean isFirstUpdate = true;

    /**
     * Zoom used by createZoomUpdate when a center is given but the requested level is zero or
     * negative.
     */
    private static final float DEFAULT_ZOOM = 18f;
    /**
     * MIN_ZOOM and MAX_ZOOM clamp computed zoom levels in assembleCameraUpdate; e.g. a computed
     * 13.2 becomes 15 and 21.5 becomes 20.
     */
    private static final float MIN_ZOOM = 15f;
    private static final float MAX_ZOOM = 20f;
    /**
     * Added in recalculatePadding and checked in assembleCameraUpdate; the constructor sets it to
     * 0 and nothing in this class changes it, so with the shown code those offset terms add
     * nothing.
     */
    private int paddingOffset;//padding偏移量
    /**
     * Read from resources in the constructor and added to every side of the caller's padding in
     * resetBestView.
     */
    private int screenPadding;//屏幕到marker默认最小padding
    /**
     * Smallest padded height or width, in pixels, that recalculatePadding restores by shrinking
     * padding, and below which assembleCameraUpdate switches from fitting bounds to
     * centre-and-zoom.
     */
    private int minVisibleAreaSize;//map最小显示区域
    /**
     * Threshold for the element-based paths: when the padded height is at or below it and both
     * span ends are set, the camera centres on the span instead of fitting elements.
     */
    private int smallScreenMinVisibleArea;//当显示区域小于该尺寸时，特殊处理；

    /**
     * Last padding received from ResetMapParams; null means only screenPadding is applied on each
     * side.
     */
    private MapOptimalStatusOptions.Padding padding;

    /**
     * initView runs first, so getView returns the inflated view right after construction; the
     * pixel sizes come from dimension resources and stay fixed afterwards.
     */
    public BHResetMapView(Context context, ILocation location, Map map) {
        this.context = context;
        this.map = map;
        this.location = location;
        this.inflater = LayoutInflater.from(this.context);
        initView();
        paddingOffset = 0;
        minVisibleAreaSize = context.getResources().getDimensionPixelOffset(R.dimen.oc_map_min_visible_area);
        screenPadding = context.getResources().getDimensionPixelOffset(R.dimen.oc_map_maker_screen_padding_default_for_element);
        smallScreenMinVisibleArea = (int) context.getResources().getDimensionPixelOffset(R.dimen.oc_map_small_screen_min_visible_area);
    }

    /**
     * Inflated with a null parent, so the root view gets layout params only once a container adds
     * it; getViewHeight allows for that.
     */
    private void initView() {
        this.view = inflater.inflate(R.layout.oc_map_reset_refresh_view, null);
        resetImage = (ImageView) view.findViewById(R.id.oc_map_reset_image);
        resetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that follow too quickly after a previous one are dropped, so a double tap
                // triggers one reset.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (resetListener != null) {
                    resetListener.onResetRefresh();
                }
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    public void setViewVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Each side is screenPadding plus the params padding on that side; e.g. screenPadding 40 and a
     * params top of 200 give a top of 240, and with null params padding every side is 40. The
     * padding is applied to the map before any camera update is built, so the strategies below
     * work inside it.
     */
    public void resetBestView(ResetMapParams params) {
        padding = params.padding;
        int left = padding != null ? (screenPadding + padding.left) : screenPadding;
        int top = padding != null ? (screenPadding + padding.top) : screenPadding;
        int right = padding != null ? (screenPadding + padding.right) : screenPadding;
        int bottom = padding != null ? (screenPadding + padding.bottom) : screenPadding;

        LogUtil.debug("", "reset map best view =>> " + params);
        setMapVisibleArea(left, top, right, bottom);
        CameraUpdate cameraUpdate = null;
        // Bound points take precedence over element tags, and element tags over a bare center and
        // zoom; elementTags is used without a null check here.
        if (params.boundPoints != null && !params.boundPoints.isEmpty()) {
            MapOptimalStatusOptions.Padding realPadding = buildPadding(left, top, right, bottom);
            // Only the bound-points path adjusts padding through recalculatePadding; the element
            // paths receive the unadjusted sides.
            realPadding = recalculatePadding(realPadding);
            LogUtil.e("", "latlng reset map left : " + realPadding.left + " top " + realPadding.top + " right " + realPadding.right + " bottom " + realPadding.bottom);
            cameraUpdate = assembleCameraUpdate(params.center, params.boundPoints, params.isSliding, params.changeZoom, realPadding.left, realPadding.top, realPadding.right, realPadding.bottom);
        } else if (!params.elementTags.isEmpty()) {
            cameraUpdate = createCameraUpdate(params, left, top, right, bottom);
        } else {
            // createZoomUpdate returns null when center is null and zoomLevel is not positive.
            cameraUpdate = createZoomUpdate(params.center, params.zoomLevel);
        }
        // The camera jumps when noAnimation is set or on the first call; otherwise it animates
        // over ANIMATION_DURATION.
        if (params.noAnimation || isFirstUpdate) {
            MapUtils.moveCamera(map, cameraUpdate);
        } else {
            MapUtils.animateCamera(map, cameraUpdate, ANIMATION_DURATION, null);
        }
        // Cleared after either branch, so only the very first call is forced to jump.
        isFirstUpdate = false;
    }

    public void setResetImage(int resId) {
        if (resetImage != null) {
            resetImage.setImageResource(resId);
        }
    }

    /**
     * Writes the size into the existing layout params and sets them back so the change triggers a
     * new layout.
     */
    public void setResetImageSize(int width, int height) {
        if (resetImage != null) {
            resetImage.getLayoutParams().width = width;
            resetImage.getLayoutParams().height = height;
            resetImage.setLayoutParams(resetImage.getLayoutParams());
        }
    }

    /**
     * 设置地图上可以绘制的区域
     *
     * @param left   单位：px
     * @param top    单位：px
     * @param right  单位：px
     * @param bottom 单位：px
     */
    private void setMapVisibleArea(int left, int top, int right, int bottom) {
        // Skipped when no map was supplied.
        if (map != null) {
            MapUtils.setMapPadding(map, left, top, right, bottom);
        }
    }

    /**
     * Builds a padding from the given edges.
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
     * On Google maps the fit is built from marker positions and line points and takes account of
     * an open info window; other vendors fit the element groups directly.
     */
    private CameraUpdate createCameraUpdate(ResetMapParams params, int left, int top, int right, int bottom) {
        CameraUpdate cameraUpdate = null;
        if (map.getMapVendor() == MapVendor.GOOGLE) {
            cameraUpdate = createGoogleCameraUpdate(params, left, top, right, bottom);
        } else {
            cameraUpdate = createElementCameraUpdate(params, left, top, right, bottom);
        }
        return cameraUpdate;
    }


    /**
     * 根据mapElements生成CameraUpdate
     */
    private synchronized CameraUpdate createElementCameraUpdate(ResetMapParams params, int left, int top, int right, int bottom) {
        // Elements from every tag go into one list; a tag with no group is skipped, and an
        // exception while fetching ends collection but keeps what was already gathered.
        ArrayList<IMapElement> mapElements = new ArrayList<>();
        try {
            for (String tags : params.elementTags) {
                ArrayList<IMapElement> elementGroup = map.getElementGroup(tags);
                if (elementGroup != null) {
                    mapElements.addAll(elementGroup);
                }
                LogUtil.info("createElementCameraUpdate: tags = " + tags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取padding偏移后，地图可见区域尺寸
        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        int visibleAreaHeight = mapHeight - (top + bottom);
        int visibleAreaWidth = mapWidth - (left + right);

        LogUtil.e("", "IMapElements left " + left + " top " + top + " right " + right + " bottom " + bottom);
        // The small-screen branch needs both span ends; without them the elements are always
        // fitted to the padded rect.
        if (params.spanStart != null && params.spanEnd != null) {
            if (visibleAreaHeight <= smallScreenMinVisibleArea
                    ) {
                // The zoom for the span within the current padding is computed, and the returned
                // camera uses one level less (e.g. 16.4 becomes 15.4), centred on the arithmetic
                // midpoint of the two span ends. The map padding is also replaced: top and both
                // sides grow by screenPadding while bottom shrinks by it.
                float level = map.calculateZoomToSpanLevel(left, right, top, bottom, params.spanStart, params.spanEnd);
                LogUtil.e("", "IMapElements ... visibleAreaHeight = " + visibleAreaHeight + " level " + level);
                setMapVisibleArea(screenPadding + left, screenPadding + top, screenPadding + right, bottom - screenPadding);
                LatLng centerPosition = new LatLng((params.spanStart.latitude + params.spanEnd.latitude) / 2.0, (params.spanStart.longitude + params.spanEnd.longitude) / 2.0);
                LogUtil.e("", "small screen...");
                return CameraUpdateFactory.newLatLngZoom(centerPosition, level - 1);
            }
            if (visibleAreaWidth <= smallScreenMinVisibleArea) {
            }
        }
        // The factory is called with edges in the order left, right, top, bottom.
        return CameraUpdateFactory.newLatLngBoundRect(mapElements, left, right, top, bottom);
    }

    /**
     * Marker positions and line points from the tagged groups are flattened into one point list;
     * the last marker found with its info window shown becomes sheetMarker.
     */
    private CameraUpdate createGoogleCameraUpdate(ResetMapParams params, int left, int top, int right, int bottom) {
        List<LatLng> mapElements = new ArrayList<>();
        Marker sheetMarker = null;
        for (String tags : params.elementTags) {
            ArrayList<IMapElement> elementGroup = map.getElementGroup(tags);
            if (elementGroup != null && !elementGroup.isEmpty()) {
                for (IMapElement e : elementGroup) {
                    if (e instanceof Marker) {
                        mapElements.add(((Marker) e).getPosition());
                        if (((Marker) e).isInfoWindowShown()) {
                            sheetMarker = (Marker) e;
                        }
                    } else if ((Object) e instanceof Line) {
                        List<LatLng> points = ((Line) (Object) e).getPoints();
                        if (points != null) {
                            mapElements.addAll(points);
                        }
                    }
                }
            }
            LogUtil.info("createElementCameraUpdate: tags = " + tags);
        }
        // Null points are skipped, so the bounds cover every non-null marker position and line
        // point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mapElements) {
            if (point != null) {
                builder.include(point);
            }
        }
        LatLngBounds bounds = builder.build();
        //gg地图特有方案
        Padding realPadding = null;
        // With an info window open, computePadding measures in screen pixels how far the marker's
        // border points reach beyond the point bounds.
        if (sheetMarker != null) {
            realPadding = computePadding(mapElements, sheetMarker);
        }

        //获取padding偏移后，地图可见区域尺寸
        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        int visibleAreaHeight = mapHeight - (top + bottom);
        int visibleAreaWidth = mapWidth - (left + right);
        LogUtil.e("", "IMapElements left " + left + " top " + top + " right " + right + " bottom " + bottom);
        if (params.spanStart != null && params.spanEnd != null) {
            // Same small-span fallback as in createElementCameraUpdate; it returns before any
            // info-window padding is used.
            if (visibleAreaHeight <= smallScreenMinVisibleArea) {
                float level = map.calculateZoomToSpanLevel(left, right, top, bottom, params.spanStart, params.spanEnd);
                LogUtil.e("", "IMapElements ... visibleAreaHeight = " + visibleAreaHeight + " level " + level);
                setMapVisibleArea(screenPadding + left, screenPadding + top, screenPadding + right, bottom - screenPadding);
                LatLng centerPosition = new LatLng((params.spanStart.latitude + params.spanEnd.latitude) / 2.0, (params.spanStart.longitude + params.spanEnd.longitude) / 2.0);
                LogUtil.e("", "small screen...");
                return CameraUpdateFactory.newLatLngZoom(centerPosition, level - 1);
            }
            if (visibleAreaWidth <= smallScreenMinVisibleArea) {
            }
        }


        // The camera is first moved to fit the bounds with the provisional extra padding and
        // animation is stopped, so the second computePadding call projects the border points at
        // the scale of that fitted view. The returned update adds this second measurement to the
        // caller's padding.
        if (realPadding != null) {
            CameraUpdate cameraUpdateMessage = CameraUpdateFactory.newLatLngBoundsRect(bounds, realPadding.left + left, realPadding.right + right, realPadding.top + top, realPadding.bottom + bottom);
            MapUtils.moveCamera(map, cameraUpdateMessage);
            map.stopAnimation();
            Padding messageLayoutPadding = computePadding(mapElements, sheetMarker);
            return CameraUpdateFactory.newLatLngBoundsRect(bounds, messageLayoutPadding.left + left, messageLayoutPadding.right + right, messageLayoutPadding.top + top, messageLayoutPadding.bottom + bottom);
        } else {
            // Without an open info window the bounds are fitted to the caller's padding alone.
            return CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
        }
    }

    /**
     * Screen offsets between the bounds of the points alone and the bounds that also include the marker's border points.
     */
    private Padding computePadding(List<LatLng> mapElements, Marker sSheetMarker) {
        Padding realPadding;
        List<LatLng> bounderPoints = sSheetMarker.getBounderPoints();
        if (bounderPoints != null && !bounderPoints.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
            for (LatLng point : mapElements) {
                if (point != null) {
                    builder.include(point);
                    builder1.include(point);
                }
            }
            for (LatLng point : bounderPoints) {
                if (point != null) {
                    builder1.include(point);
                }
            }
            LatLngBounds bounds = builder.build();

            LatLngBounds bounds1 = builder1.build();
            //计算bounds对应的point到屏幕距离
            realPadding = new Padding();
            Projection projection = map.getProjection();
            PointF southWestPointBound1 = projection.toScreenLocation(bounds1.southwest);
            PointF northEastPointBound1 = projection.toScreenLocation(bounds1.northeast);

            PointF southWestPointBound = projection.toScreenLocation(bounds.southwest);
            PointF northEastPointBound = projection.toScreenLocation(bounds.northeast);

            realPadding.left = (int) Math.abs(southWestPointBound1.x - southWestPointBound.x);
            realPadding.top = (int) Math.abs(northEastPointBound1.y - northEastPointBound.y);
            realPadding.right = (int) Math.abs(northEastPointBound1.x - northEastPointBound.x);
            realPadding.bottom =
                    (int) Math.abs(southWestPointBound1.y - southWestPointBound.y);
        } else {
            realPadding = new Padding();
        }
        return realPadding;
    }

    /**
     * With an anchor, the two corners of the point bounds and their symmetricPoint counterparts
     * relative to the anchor are merged into one box by taking the minimum and maximum of all four
     * latitudes and longitudes; e.g. latitudes 30.0, 30.1, 30.2 and 29.9 give 29.9 to 30.2.
     * resetBestView only calls this with a non-empty point list.
     */
    private CameraUpdate assembleCameraUpdate(LatLng anchorPoint, List<LatLng> lineBounders, boolean isSliding, boolean changeZoom, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        CameraUpdate camera = null;
        if (anchorPoint != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < lineBounders.size(); i++) {
                builder.include(lineBounders.get(i));
            }
            LatLngBounds b = builder.build();
            LatLng southwest = b.southwest;
            LatLng northeast = b.northeast;

            LatLng symmetricSouthwest = LatLngUtils.symmetricPoint(southwest, anchorPoint);
            LatLng symmetricNortheast =
                    LatLngUtils.symmetricPoint(northeast, anchorPoint);

            final double newSouthwestLat = LatLngUtils.min(new double[]{southwest.latitude,
                    symmetricSouthwest.latitude, northeast.latitude, symmetricNortheast.latitude});
            final double newSouthwestLng = LatLngUtils.min(new double[]{southwest.longitude,
                    symmetricSouthwest.longitude, northeast.longitude, symmetricNortheast.longitude});

            final double newNortheastLat = LatLngUtils.max(new double[]{southwest.latitude,
                    symmetricSouthwest.latitude, northeast.latitude, symmetricNortheast.latitude});
            final double newNortheastLng = LatLngUtils.max(new double[]{southwest.longitude,
                    symmetricSouthwest.longitude, northeast.longitude, symmetricNortheast.longitude});

            final LatLng newSouthwestPoint = new LatLng(newSouthwestLat, newSouthwestLng);
            final LatLng newNortheastPoint = new LatLng(newNortheastLat, newNortheastLng);

            final LatLngBounds calculateBounds = new LatLngBounds(newSouthwestPoint,
                    newNortheastPoint);
            // When sliding, the anchor stays the camera centre and only a zoom is derived for the
            // merged box, clamped to 15..20; otherwise the merged box is fitted to the padding.
            if (isSliding) {
                float newZoom = map.calculateZoomToSpanLevel(paddingLeft, paddingRight, paddingTop,
                        paddingBottom, newSouthwestPoint, newNortheastPoint);
                // 如果新的 zoom 值小于 minLevel,则使用 minLevel;大于 maxLevel,使用 maxLevel
                if (newZoom < MIN_ZOOM) {
                    newZoom = MIN_ZOOM;
                } else if (newZoom > MAX_ZOOM) {
                    newZoom = MAX_ZOOM;
                }
                camera = CameraUpdateFactory.newLatLngZoom(anchorPoint, newZoom);
            } else {
                camera = CameraUpdateFactory.newLatLngBoundsRect(calculateBounds,
                        paddingLeft, paddingRight, paddingTop, paddingBottom);
            }
        } else {
            // Without an anchor, the box covers only the non-null bound points.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (lineBounders != null && lineBounders.size() > 0) {
                for (int i = 0; i < lineBounders.size(); i++) {
                    if (lineBounders.get(i) != null) {
                        builder.include(lineBounders.get(i));
                    }
                }
            }

            int mapHeight = map.getHeight();
            int visibleAreaHeight = mapHeight - (paddingTop + paddingBottom);
            // With changeZoom set and a padded height at or below minVisibleAreaSize, the camera
            // centres on the spherical mean of the points at a clamped zoom instead of fitting the
            // box.
            if (changeZoom && visibleAreaHeight - paddingOffset * 2 <= minVisibleAreaSize) {

                LogUtil.e("", "mapHeight " + mapHeight + " visibleHeight " + visibleAreaHeight + " " + ((visibleAreaHeight - paddingOffset * 2) <= minVisibleAreaSize));
                final LatLng boundsCenter = computeCenter(lineBounders);
                // The zoom is computed from the box around the points and their counterparts about
                // that centre, as built by computeBoundsPoints, read back as southwest then
                // northeast.
                List<LatLng> boundsPoints = computeBoundsPoints(builder.build(),
                        boundsCenter);
                float level = map.calculateZoomToSpanLevel(paddingLeft, paddingRight,
                        paddingTop, paddingBottom, boundsPoints.get(0), boundsPoints.get(1));

                LogUtil.e("", "level 111111111 ==> " + level);
                if (level < MIN_ZOOM) {
                    level = MIN_ZOOM;
                } else if (level > MAX_ZOOM) {
                    level = MAX_ZOOM;
                }

                // Padding shifts down by twice minVisibleAreaSize before it is applied; e.g. top
                // 240 and bottom 600 with minVisibleAreaSize 100 become 440 and 400, keeping the
                // same total, so the centred point is drawn lower on screen.
                paddingTop = paddingTop + minVisibleAreaSize * 2;
                paddingBottom = paddingBottom - minVisibleAreaSize * 2;

                LogUtil.e("", "level 222222222 ==> " + level);
                MapUtils.setMapPadding(map, paddingLeft, paddingTop, paddingRight,
                        paddingBottom);
                camera = CameraUpdateFactory.newLatLngZoom(boundsCenter, level);
            } else {
                // Otherwise the point box is fitted directly into the padded rect.
                camera = CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                        paddingLeft, paddingRight, paddingTop, paddingBottom);
            }
        }
        return camera;
    }

    /**
     * 根据 bounds 的两个角及其相对 anchorPoint 的对称点，求出新的 southwest、northeast 两个点
     */
    private List<LatLng> computeBoundsPoints(LatLngBounds bounds, LatLng anchorPoint) {
        // Returns exactly two points, southwest first and northeast second, which
        // assembleCameraUpdate reads through get(0) and get(1).
        List<LatLng> latLngs = new ArrayList<>();

        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;

        LatLng symmetricSouthwest = LatLngUtils.symmetricPoint(southwest, anchorPoint);
        LatLng symmetricNortheast = LatLngUtils.symmetricPoint(northeast, anchorPoint);

        final double newSouthwestLat = LatLngUtils.min(new double[]{southwest.latitude,
                symmetricSouthwest.latitude, northeast.latitude, symmetricNortheast.latitude});
        final double newSouthwestLng = LatLngUtils.min(new double[]{southwest.longitude,
                symmetricSouthwest.longitude, northeast.longitude, symmetricNortheast.longitude});

        final double newNortheastLat = LatLngUtils.max(new double[]{southwest.latitude,
                symmetricSouthwest.latitude, northeast.latitude, symmetricNortheast.latitude});
        final double newNortheastLng = LatLngUtils.max(new double[]{southwest.longitude,
                symmetricSouthwest.longitude, northeast.longitude, symmetricNortheast.longitude});

        final LatLng newSouthwestPoint = new LatLng(newSouthwestLat, newSouthwestLng);
        final LatLng newNortheastPoint = new LatLng(newNortheastLat, newNortheastLng);

        latLngs.add(newSouthwestPoint);
        latLngs.add(newNortheastPoint);

        return latLngs;
    }

    /**
     * 将list中的坐标转为弧度值，根据球面坐标系将其转为xyz坐标，求xyz的平均值，最后将该平均值反转为中点坐标
     */
    @NonNull
    private LatLng computeCenter(List<LatLng> latLngs) {
        int size = latLngs.size();
        double x = 0;
        double y = 0;
        double z = 0;
        for (LatLng lngLat : latLngs) {
            double lat = lngLat.latitude * Math.PI / 180;
            double lon = lngLat.longitude * Math.PI / 180;
            double aX = Math.cos(lat) * Math.cos(lon);
            double aY = Math.cos(lat) * Math.sin(lon);
            double aZ = Math.sin(lat);
            x += aX;
            y += aY;
            z += aZ;
        }
        x = x / size;
        y = y / size;
        z = z / size;
        double centralLon = Math.atan2(y, x);
        double centralSquareRoot = Math.sqrt(x * x + y * y);
        double centralLat = Math.atan2(z, centralSquareRoot);
        return new LatLng(centralLat * 180 / Math.PI, centralLon * 180 / Math.PI);
    }


    /**
     * 生成根据zoomTo的CameraUpdate
     *
     * @param center
     * @param level
     * @return
     */
    private CameraUpdate createZoomUpdate(LatLng center, float level) {
        CameraUpdate camera = null;
        if (level <= 0) {
            if (center != null) {
                camera = CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM);
            }
        } else {
            if (center != null) {
                camera = CameraUpdateFactory.newLatLngZoom(center, level);
            } else {
                camera = CameraUpdateFactory.zoomTo(level);
            }
        }

        return camera;
    }

    /**
     * When a padded dimension is at or below minVisibleAreaSize, half of the shortfall is taken
     * from each side. E.g. a map height of 1000 with top 240 and bottom 600 leaves 160; with
     * minVisibleAreaSize 300 each side drops by 70, to 170 and 530, restoring 300. The division is
     * integer, so an odd shortfall such as 141 moves each side by 70 and leaves 299. Otherwise
     * paddingOffset is added to both sides, reduced when the area would fall below the minimum.
     */
    private MapOptimalStatusOptions.Padding recalculatePadding(MapOptimalStatusOptions.Padding padding) {
        MapOptimalStatusOptions.Padding result = new MapOptimalStatusOptions.Padding(padding);
        LogUtil.debug("", "------------------ reCalculatePadding ------------------");
        LogUtil.debug("", "reCalculatePadding assembleCameraUpdate minVisibleAreaSize " + minVisibleAreaSize + " padding(计算前) -> " + result);
        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        int visibleAreaHeight = mapHeight - (result.top + result.bottom);
        int visibleAreaWidth = mapWidth - (result.left + result.right);
        LogUtil.infoWithTag("", "reCalculatePadding -> visibleAreaHeight=" + visibleAreaHeight);
        LogUtil.infoWithTag("", "reCalculatePadding -> visibleAreaWidth=" + visibleAreaWidth);

        if (visibleAreaHeight <= minVisibleAreaSize) {
            result.top -= (minVisibleAreaSize - visibleAreaHeight) / 2;
            result.bottom -= (minVisibleAreaSize - visibleAreaHeight) / 2;
        } else if (visibleAreaHeight - paddingOffset * 2 <= minVisibleAreaSize) {
            result.top += paddingOffset - (paddingOffset * 2 + minVisibleAreaSize - visibleAreaHeight) / 2;
            result.bottom += paddingOffset - (paddingOffset * 2 + minVisibleAreaSize - visibleAreaHeight) / 2;
        } else {
            result.top += paddingOffset;
            result.bottom += paddingOffset;
        }

        // Width is handled the same way as height, using the left and right sides.
        if (visibleAreaWidth <= minVisibleAreaSize) {
            result.left -= (minVisibleAreaSize - visibleAreaWidth) / 2;
            result.right -= (minVisibleAreaSize - visibleAreaWidth) / 2;
        } else if (visibleAreaWidth - paddingOffset * 2 <= minVisibleAreaSize) {
            result.left += paddingOffset - (paddingOffset * 2 + minVisibleAreaSize - visibleAreaWidth) / 2;
            result.right += paddingOffset - (paddingOffset * 2 + minVisibleAreaSize - visibleAreaWidth) / 2;
        } else {
            result.left += paddingOffset;
            result.right += paddingOffset;
        }
        LogUtil.debug("", "reCalculatePadding assembleCameraUpdate padding(计算后) -> " + result);
        LogUtil.debug("", "----------------------------------------------------------");
        return result;
    }

    /**
     * Measured height plus the vertical margins; it is 0 before the view is measured, and margins
     * count only once a parent has given the view MarginLayoutParams.
     */
    public int getViewHeight() {
        int height = 0;
        if (view == null) {
            return height;
        }
        height = view.getMeasuredHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            height += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        return height;
    }


}
