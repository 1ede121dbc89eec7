/*
 * Base presenter for bike overlays drawn on the business context's map. The constructor starts an
 * asynchronous Glide load of an optional bicycle icon named in the business info. getMisIconBitmap
 * serves that icon once it has loaded, or the getBicycle resource until then. Operate regions for
 * the departure city are drawn as polygons grouped under getRegionTag, replaced on each showRegion
 * and removed in onRemove. Subclasses override the tags, icons, transFormIcon and
 * showOperateRegion.
 */
package com.didi.bike.components.mapline;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.bike.R;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.home.BikeLatLng;
import com.didi.bike.htw.data.home.BikeOperateRegionManager;
import com.didi.bike.htw.data.home.OperateRegion;
import com.didi.bike.htw.data.home.OperateRegionList;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolygonOptions;
import com.didi.onecar.base.j;
import com.didi.onecar.component.mapline.base.a;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;

public class BikeCommonMapLinePresenter extends a {
    protected Map map;
    /**
     * Set in the Glide callback once the remote icon loads. It stays null until then, or if the
     * load yields an empty bitmap.
     */
    protected BitmapDescriptor mBitmapCache;
    protected BitmapDescriptor mParkBitmapCache;
    public static final String REGION_TAG = "region_tag";
    public static final String PARK_TAG = "park_tag";
    protected BusinessContext mBizCtx;
    private static final String TAG = BikeCommonMapLinePresenter.class.getSimpleName();

    protected String getRegionTag() {
        return BikeCommonMapLinePresenter.REGION_TAG;
    }

    protected String getParkTag() {
        return BikeCommonMapLinePresenter.PARK_TAG;
    }

    public BikeCommonMapLinePresenter(Context context, BusinessContext bc) {
        super(context);
        mBizCtx = bc;
        // Called from the constructor, so a subclass override of getMisIcon runs before the
        // subclass's own field initializers.
        getMisIcon();
    }

    protected void getMisIcon() {
        if (mBizCtx == null || mBizCtx.getBusinessInfo() == null)
            return;
        String iconUrl = mBizCtx.getBusinessInfo().getString("map_icon_url");
        // No business info or an empty map_icon_url leaves mBitmapCache null, so the resource icon
        // is used.
        if (TextUtils.isEmpty(iconUrl))
            return;
        Glide.with(j.b()).load(iconUrl).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A zero-width or zero-height bitmap is logged and ignored, which keeps
                        // the fallback icon.
                        if (null == resource || resource.getWidth() == 0 || resource.getHeight() == 0) {
                            LogUtil.g("OfoCommonMapLinePresenter home bicycle icon resource is invalidate");
                        } else {
                            Bitmap temp = transFormIcon(resource);
                            mBitmapCache = BitmapDescriptorFactory.fromBitmap(temp);
                        }
                    }
                });
    }

    /**
     * Hook for subclasses to reshape the downloaded icon. Here it returns the bitmap unchanged.
     */
    protected Bitmap transFormIcon(Bitmap res) {
        return res;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        this.removeRegion();
    }

    protected BitmapDescriptor getMisIconBitmap() {
        // Builds a new descriptor from getBicycle on every call until the remote icon arrives.
        return null != mBitmapCache ? mBitmapCache : BitmapDescriptorFactory.fromResource(mContext, getBicycle());
    }

    protected int getBicycle() {
        return R.mipmap.ofo_bicycle;
    }

    protected int getPark() {
        return R.drawable.bh_park;
    }

    protected void showOperateRegion() {
        // Nothing is drawn when HTW is closed, when the departure city id is -1, or when the city
        // has no regions. Polygons already drawn then stay on the map.
        boolean isOpen = HTWCityConfigManager.getInstance().isHTWOpen(mContext);
        if (isOpen) {
            int cityId = HTWBizUtil.getDepartureCityId();
            if (cityId != -1) {
                OperateRegionList operateList = BikeOperateRegionManager.getInstance().getOperateRegion(mContext, cityId);
                if (null != operateList && null != operateList.opRegionList && operateList.opRegionList.size() > 0) {
                    ArrayList<BikeLatLng[]> temp = new ArrayList<>();
                    for (OperateRegion oprerateRegion : operateList.opRegionList) {
                        temp.add(oprerateRegion.coordinates);
                    }
                    // Colors are resolved to values here because showRegion takes color values,
                    // not resource ids.
                    showRegion(getRegionTag(), temp, mContext.getResources().getColor(R.color.bike_color_region_content), mContext.getResources().getColor(R.color.bike_color_region_content_bound));
                }
            }
        }
    }

    /**
     * Colors here are color values, not resource ids. A stroke color of zero uses the
     * fill color instead. Opaque ARGB colors such as 0xFF000000 are negative ints and are used
     * as given.
     */
    protected void showParkingRegion(String tag, BHLatLng[] region, int fillColor, int strokeColor) {
        if (region == null || region.length < 3) {
            return;
        }
        PolygonOptions options = new PolygonOptions();
        for (BHLatLng point : region) {
            options.add(new LatLng(point.latitude, point.longitude));
        }
        options.fillColor(fillColor);
        if (strokeColor != 0) {
            options.strokeColor(strokeColor);
        } else {
            options.strokeColor(fillColor);
        }
        options.strokeWidth(PixUtil.dip2px(mContext, 1f));
        options.geodesic(true);
        // Earlier polygons under the same tag are not removed here. removeRegionByTag clears a
        // tag's group.
        mBizCtx.getMap().addPolygon(tag, options);
    }

    protected void showRegion(String tag, ArrayList<BikeLatLng[]> coordinateList, int fillColor, int strokeColor) {
        // Removes the getRegionTag group, not the group of the passed tag, before drawing. Regions
        // with fewer than three points are skipped.
        removeRegion();
        for (BikeLatLng[] region : coordinateList) {
            if (region == null || region.length < 3) {
                continue;
            }
            PolygonOptions options = new PolygonOptions();
            for (BikeLatLng point : region) {
                options.add(new LatLng(point.lat, point.lng));
            }
            options.fillColor(fillColor);
            options.strokeColor(strokeColor);
            // Stroke width is 1 dp converted to pixels.
            options.strokeWidth(PixUtil.dip2px(mContext, 1f));
            options.geodesic(true);
            mBizCtx.getMap().addPolygon(tag, options);
        }
    }

    protected void removeRegion() {
        mBizCtx.getMap().removeElementGroupByTag(getRegionTag());
    }

    protected void removeRegionByTag(String tag) {
        mBizCtx.getMap().removeElementGroupByTag(tag);
    }

    /**
     * Drawing in this class goes through mBizCtx.getMap(). This field is only stored here.
     */
    public void setMap(Map map) {
        this.map = map;
    }
}
