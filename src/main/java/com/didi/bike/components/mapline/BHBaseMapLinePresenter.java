/*
 * Draws region polygons with its own bookkeeping: regionPolygons maps each tag to the polygons it
 * added, so a tag can be recolored, removed, or cleared by hideBhRegion. Regions come from the
 * city's op-region config, and showOperateRegion draws them after removeRegion clears the region
 * tag group. When translateRegion returns true, showBhRegion caches the region tag's arguments. A
 * zoom listener then redraws them each time the zoom crosses ZOOM_THRESHOLD. The listener is added
 * in onAdd and onBackHome and removed in onRemove and onLeaveHome.
 */
package com.didi.bike.components.mapline;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.mapline.home.RegionCache;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.data.config.OpRegionConfig;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.HashMap;

public class BHBaseMapLinePresenter extends BikeCommonMapLinePresenter {
    private static final String TAG2 = BHBaseMapLinePresenter.class.getSimpleName();
    /**
     * Polygons added per tag. Once a tag has an entry, showBhRegion recolors the stored polygons
     * and ignores new coordinates, so the tag keeps its first shape until its entry is removed.
     */
    private HashMap<String, ArrayList<Polygon>> regionPolygons = new HashMap<>();
    private static final double ZOOM_THRESHOLD = 14.7;
    /**
     * Arguments of the last region-tag draw made while translateRegion was true. While this is
     * null, the zoom listener does nothing.
     */
    private RegionCache regionCache;
    /**
     * Records which side of ZOOM_THRESHOLD the last listener redraw was for. The listener redraws
     * only when the side flips.
     */
    private boolean regionVisible;

    public BHBaseMapLinePresenter(Context context, BusinessContext bc) {
        super(context, bc);
    }

    protected void addRegionZoomListener() {
        mBizCtx.getMap().addOnZoomChangeListener(zoomChangeListener);
    }

    public void hideBhRegion() {
        // Clearing the cache first stops the zoom listener from redrawing what is removed here.
        regionCache = null;
        for (String tag : regionPolygons.keySet()) {
            LogHelper.d(TAG2, "remove polygon tag =" + tag);
            ArrayList<Polygon> list = regionPolygons.get(tag);
            if (list == null || list.size() <= 0) {
                continue;
            }
            for (Polygon oriPolygon : list) {
                if (null == mBizCtx.getMap() || null == oriPolygon) {
                    continue;
                }
                mBizCtx.getMap().remove(oriPolygon);
            }
        }
        regionPolygons.clear();
    }

    public void showBhRegion(String tag, ArrayList<BHLatLng[]> coordinateList, int fillColor, int strokeColor) {
        // translateRegion returns false in this class, so the cache and the transparent fill apply
        // only in subclasses that return true. fillColor is a resource id. At zoom 14.7 or more it
        // is swapped for the transparent color, while the cache keeps the original id.
        if (getRegionTag().equals(tag) && translateRegion()) {
            regionCache = new RegionCache(tag, coordinateList, fillColor, strokeColor);
            if (mBizCtx.getMap().getCameraPosition().zoom >= ZOOM_THRESHOLD) {
                fillColor = R.color.transparent;
            }
        }

        // Null or empty coordinates mean removal: the tag's stored polygons leave the map and its
        // entry is dropped. An unknown tag does nothing.
        if (null == coordinateList || coordinateList.size() <= 0) {
            if (regionPolygons.containsKey(tag)) {
                LogHelper.d(TAG2, "remove polygon tag =" + tag);
                ArrayList<Polygon> list = regionPolygons.get(tag);
                if (list != null && list.size() > 0) {
                    for (Polygon oriPolygon : list) {
                        mBizCtx.getMap().remove(oriPolygon);
                    }
                }
                regionPolygons.remove(tag);
            }
        } else {
            LogHelper.d(TAG2, "contains key =" + regionPolygons.containsKey(tag) + "tag is =" + tag);
            // If polygons are already stored for the tag, only their fill color changes and their
            // options replace them on the map under the same tag. An empty stored list makes
            // this a no-op.
            if (regionPolygons.containsKey(tag)) {
                ArrayList<Polygon> list = regionPolygons.get(tag);
                if (list == null || list.size() <= 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    Polygon oriPolygon = list.get(i);
                    oriPolygon.setFillColor(mContext.getResources().getColor(fillColor));
                    PolygonOptions options = oriPolygon.getOptions();
                    mBizCtx.getMap().remove(oriPolygon);
                    // The new polygon replaces the old one at the same index, so the list keeps
                    // matching what is on the map.
                    list.set(i, mBizCtx.getMap().addPolygon(tag, options));
                }
            } else {
                ArrayList<Polygon> temp = new ArrayList<>();
                for (BHLatLng[] region : coordinateList) {
                    // Regions with fewer than three points are skipped. A tag whose regions were
                    // all skipped still gets an empty entry below.
                    if (region == null || region.length < 3) {
                        continue;
                    }
                    PolygonOptions options = new PolygonOptions();
                    for (BHLatLng point : region) {
                        options.add(new LatLng(point.latitude, point.longitude));
                    }
                    options.fillColor(mContext.getResources().getColor(fillColor));
                    options.strokeColor(mContext.getResources().getColor(strokeColor));
                    options.strokeWidth(PixUtil.dip2px(mContext, 1.5f));
                    options.geodesic(true);
                    Polygon polygon = mBizCtx.getMap().addPolygon(tag, options);
                    temp.add(polygon);
                }
                regionPolygons.put(tag, temp);
            }

        }
    }


    protected boolean translateRegion() {
        return false;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // The zoom listener lives from onAdd to onRemove. It is also dropped in onLeaveHome and
        // added back in onBackHome.
        addRegionZoomListener();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // hideBhRegion empties regionPolygons and the cache before the listener is removed.
        hideBhRegion();
        mBizCtx.getMap().removeOnZoomChangeListener(zoomChangeListener);
    }

    @Override
    protected void showOperateRegion() {
        int cityId = LocationController.l(mContext);
        if (getRegions(mContext, cityId) != null && getRegions(mContext, cityId).size() > 0) {
            ArrayList<BHLatLng[]> temp = new ArrayList<>();
            temp.addAll(getRegions(mContext, cityId));
            // removeRegion clears the region tag's map group in both branches, so a city without
            // regions is left with none drawn.
            removeRegion();
            showBhRegion(getRegionTag(), temp, R.color.bike_color_region_content, R.color.bike_color_region_content_bound);
        } else {
            removeRegion();
        }
    }

    public ArrayList<BHLatLng[]> getRegions(Context context, int cityId) {
        // Returns null, not an empty list, when the config has no regions. Each element is one
        // region's coordinate array.
        OpRegionConfig mOpRegionConfig = CityConfigManager.getInstance().getOpRegionConfig(context, cityId);
        ArrayList<BHLatLng[]> result = null;
        if (mOpRegionConfig.regions != null && mOpRegionConfig.regions.size() > 0) {
            result = new ArrayList<>();
            for (OpRegionConfig.Region region : mOpRegionConfig.regions) {
                result.add(region.coordinates);
            }
        }
        return result;
    }


    @Override
    protected int getBicycle() {
        return R.drawable.bh_icon_bike_on_service;
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        mBizCtx.getMap().removeOnZoomChangeListener(zoomChangeListener);
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        mBizCtx.getMap().addOnZoomChangeListener(zoomChangeListener);
    }

    Map.OnZoomChangeListener zoomChangeListener = new Map.OnZoomChangeListener() {
        @Override
        public void onZoomChange(double v) {
            // Example with a cached region: zooming from 14.0 to 15.0 crosses 14.7, sets
            // regionVisible and redraws with the transparent fill. Zooming from 15.0 to 16.0 does
            // nothing. Zooming from 16.0 to 14.0 clears the flag and redraws with the cached fill.
            // Each redraw only recolors, because the tag already has stored polygons.
            if (regionCache != null) {
                if (v >= ZOOM_THRESHOLD && !regionVisible) {
                    regionVisible = true;
                    showBhRegion(regionCache.tag, regionCache.fenceList, regionCache.fillColor, regionCache.stokeColor);
                } else if (v < ZOOM_THRESHOLD && regionVisible) {
                    regionVisible = false;
                    showBhRegion(regionCache.tag, regionCache.fenceList, regionCache.fillColor, regionCache.stokeColor);
                }
            }
        }
    };


}
