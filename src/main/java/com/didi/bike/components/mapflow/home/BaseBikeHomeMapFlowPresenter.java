/*
 * Draws nearby bikes, parking spots and parking-area polygons on a home map for subclasses, and
 * ties that drawing to the page lifecycle. Subclasses pass lists of bikes or parks to the show
 * methods. Each item becomes a tagged marker or polygon element, and the elements are handed to
 * bikeSceneController in named groups. onAdd and onBackHome enter the scene, which starts loading
 * a remote bike icon into mBitmapCache. onLeaveHome and onRemove clear the controller and pause
 * the departure navigator that the subclass creates. bikeSceneController must be non-null before
 * destroy or any show or refresh method runs, because each of them calls it without a check.
 */
package com.didi.bike.components.mapflow.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.bike.R;
import com.didi.bike.components.mapflow.model.BikeInfo;
import com.didi.bike.components.mapflow.model.ParkInfo;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.departure.PinPoiChangedListener;
import com.didi.map.flow.scene.mainpage.bike.base.BikeSceneController;
import com.didi.map.flow.scene.mainpage.bike.base.model.MarkerElement;
import com.didi.map.model.PinPoi;
import com.didi.onecar.base.ContextHolder;
import com.didi.onecar.component.mapflow.base.AbsMapFlowPresenter;
import com.didi.onecar.component.mapflow.base.IMapFlowContainerView;
import com.didi.onecar.component.mapflow.base.IMapFlowView;
import com.didi.onecar.utils.DisplayUtil;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.home.model.BusinessInfo;
import com.didi.sdk.map.mappoiselect.bubble.LoadingDepartureBubble;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBikeHomeMapFlowPresenter extends AbsMapFlowPresenter {
    /**
     * Group keys under which whole sets of markers or polygons are handed to bikeSceneController.
     */
    protected static final String GROUP_BIKE = "GROUP_BIKE";
    protected static final String GROUP_PARK = "GROUP_PARK";
    protected static final String GROUP_PARK_AREA = "GROUP_PARK_AREA";
    protected static final String GROUP_OPERATE_REGION = "GROUP_OPERATE_REGION";
    protected static final String TAG_OPERATE_REGION = "TAG_OPERATE_REGION";

    /**
     * Tag prefixes joined with an item id, so bike "123" gets tag "TAG_BIKE123". refreshBike
     * rebuilds that same tag to remove the old marker.
     */
    private static final String BIKE_TAG = "TAG_BIKE";
    private static final String PARK_SPOT_TAG = "TAG_PARK_SPOT";
    private static final String PARK_AREA_TAG = "TAG_PARK_AREA";

    private static final String BICYCLE_MARKER_TAG_PREFIX = "ofo_home_bicycle_marker_tag_";

    /**
     * 业务线信息
     */
    protected BusinessInfo mBusinessInfo;

    /**
     * Lifecycle flags: onAdd and onBackHome set active and onLeaveHome and onRemove clear it.
     * removed is true from onRemove until the next onAdd.
     */
    private boolean removed = false;
    private boolean active = false;

    /**
     * Holds the remote bike icon once Glide delivers a usable bitmap. It stays null until then,
     * and getMisIconBitmap falls back to a bundled resource meanwhile.
     */
    protected BitmapDescriptor mBitmapCache;
    protected BusinessContext mBizCtx;
    protected com.didi.onecar.component.mapflow.base.departure.AbsDepartureNavigator mDepartureNavigator;

    protected BikeSceneController bikeSceneController;

    // 地图padding
    private Padding mapPadding;

    //Pin图数据信息
    private PinPoi pinPoi;
    //停车点用到的bitmap
    private BitmapDescriptor parkBitmap;

    /**
     * Only two callbacks act. onPinPoiChanged stores the latest pin, and onRequestLocationInfo
     * asks the subclass to show its location window with argument 0. The rest ignore their events.
     */
    protected PinPoiChangedListener pinPoiChangedListener = new PinPoiChangedListener() {
        @Override
        public void onStartDragging() {
        }

        @Override
        public void onPinLoading(LatLng latLng) {
        }

        @Override
        public void onPinPoiChanged(PinPoi poi) {
            pinPoi = poi;
        }

        @Override
        public void onRequestLocationInfo() {
            showMyLocationWindowInfo(0);
        }

        @Override
        public void onPinCityChanged(PinPoi poi) {
        }
    };

    /**
     * Every location callback is empty, so registering this listener has no effect here.
     */
    protected LocationHelper.LocationListener mLocListener = new LocationHelper.LocationListener() {
        @Override
        public void onLocating() {
        }

        @Override
        public void onLocationUpdate(DIDILocation didiLocation) {
        }

        @Override
        public void onLocationErr(int i, ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    };

    public BaseBikeHomeMapFlowPresenter(Context context, BusinessContext businessContext, Fragment fragment) {
        super(context, fragment);
        mBizCtx = businessContext;
    }

    /**
     * Reads business info directly, so businessContext must not be null. Builds a padding of 133dp
     * top and 50dp bottom converted to pixels. The other constructor leaves mBusinessInfo and
     * mapPadding null.
     */
    public BaseBikeHomeMapFlowPresenter(Fragment fragment, Context context, BusinessContext businessContext, String s) {
        super(context, fragment);
        this.mBizCtx = businessContext;
        mBusinessInfo = businessContext.getBusinessInfo();
        int top = DisplayUtil.dip2px(context, 133f);
        int bottom = DisplayUtil.dip2px(context, 50f);
        mapPadding = new Padding(0, top, 0, bottom);
    }

    protected com.didi.onecar.component.carsliding.model.CarSlidingConfig getCarSlidingConfig() {
        return null;
    }

    protected void onTransitionEntrance() {

    }

    protected void onTransitionConfirm() {

    }

    @Override
    protected void onAdd(Bundle args) {
        super.onAdd(args);
        // mDepartureFuncEnable comes from the base class. When it is false the navigator stays
        // null, which is why every later use checks for null.
        if (mDepartureFuncEnable) {
            mDepartureNavigator = createDepartureNavigator();
        }
        removed = false;
        active = true;
        enterScene();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        ((IMapFlowContainerView) mView).getChildView().getPresenter().release();

        removed = true;
        active = false;
        destroy();
        if (mDepartureNavigator != null) {
            mDepartureNavigator.pause();
        }
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        active = true;
        // Re-applies the widget layout, which onAdd does not do, then re-enters the scene, which
        // fetches the icon again, and resumes the navigator.
        init();
        enterScene();
        if (mDepartureNavigator != null) {
            mDepartureNavigator.resume();
        }
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        active = false;
        destroy();
        if (mDepartureNavigator != null) {
            mDepartureNavigator.pause();
        }
    }

    protected void init() {
        updateMapPadding();
    }

    protected void destroy() {
        bikeSceneController.clear();
    }

    /**
     * Positions the map widgets at the bottom-right using the oc_dp_10 and oc_dp_32 dimension
     * sizes as the last two offsets. It never reads or changes mapPadding.
     */
    private void updateMapPadding() {
        int offset_30_px = BikeResourceUtil.getDimensionPixelSize(mContext, R.dimen.oc_dp_10);
        int offset = BikeResourceUtil.getDimensionPixelSize(mContext, R.dimen.oc_dp_32);
        ((IMapFlowView) mView).setWidgetLayout(Gravity.BOTTOM | Gravity.RIGHT, 0, 0, offset_30_px, offset);
    }

    protected void onPageShow() {
        if (mDepartureNavigator != null) {
            mDepartureNavigator.resume();
        }
    }

    protected void onPageHide() {
        if (mDepartureNavigator != null) {
            mDepartureNavigator.pause();
        }
    }

    protected com.didi.onecar.component.mapflow.model.MapFlowConfig getMapFlowConfig() {
        return null;
    }

    /**
     * 更新地图上的InfoWindow Loading状态
     *
     * @param title
     */
    public void showEtaLoadingInfoWindow(String title, String subTitle) {

        // Returns silently without a departure controller or when departure is disabled. Otherwise
        // the bubble shows title when the controller is in state 3 and subTitle in any other
        // state.
        if (mDepartureController == null) {
            return;
        }

        if (!mDepartureFuncEnable) {
            return;
        }

        LoadingDepartureBubble loadingBubble = this.mDepartureController.getBubble(LoadingDepartureBubble.class);
        if (loadingBubble != null) {
            String rightTxt = mDepartureController.isInState(3) ? title : subTitle;
            loadingBubble.setRightText(rightTxt).show();
        }
    }

    protected void enterScene() {
        getMisIcon();
    }

    /**
     * Invoked with 0 by pinPoiChangedListener when location info is requested.
     */
    protected abstract void showMyLocationWindowInfo(final int i);


    @Override
    public Fragment getHost() {
        return super.getHost();
    }

    /**
     * Prefers the downloaded icon. The fallback builds a new descriptor from getBicycle on every
     * call, because only the remote icon is cached.
     */
    protected BitmapDescriptor getMisIconBitmap() {
        return mBitmapCache != null ? mBitmapCache : BitmapDescriptorFactory.fromResource(mContext, getBicycle());
    }

    protected int getBicycle() {
        return R.mipmap.ofo_bicycle;
    }

    /**
     * A null list still adds a GROUP_BIKE group, just an empty one. Each marker uses zIndex 93,
     * the tag BIKE_TAG plus the bike id, and the click listener for that id, which is null by
     * default.
     */
    protected void showBikes(List<? extends BikeInfo> airBikeNearbyResInfo) {
        List<MarkerElement> markerItems = new ArrayList<>();
        if (airBikeNearbyResInfo != null) {
            for (BikeInfo bikeInfo : airBikeNearbyResInfo) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(getMisIconBitmap())
                        .position(new LatLng(bikeInfo.getLat(), bikeInfo.getLng()))
                        .zIndex(93);

                MarkerElement markerItem = new MarkerElement(BIKE_TAG + bikeInfo.getId(), markerOptions);
                markerItem.clickListener = getOnMarkerClickListener(bikeInfo.getId());

                markerItems.add(markerItem);
            }
        }

        com.didi.map.flow.scene.mainpage.bike.base.model.MarkerGroup goup = new com.didi.map.flow.scene.mainpage.bike.base.model.MarkerGroup(GROUP_BIKE, markerItems);
        bikeSceneController.addMarkerGroup(goup);
    }

    /**
     * 更新单车位置
     */
    protected void refreshBike(BikeInfo bikeInfo) {
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(getMisIconBitmap())
                .position(new LatLng(bikeInfo.getLat(), bikeInfo.getLng()))
                .zIndex(93);

        MarkerElement markerItem = new MarkerElement(BIKE_TAG + bikeInfo.getId(), markerOptions);
        markerItem.clickListener = getOnMarkerClickListener(bikeInfo.getId());
        // Removes the marker under the same tag first, then adds the rebuilt one at the bike's
        // current position.
        bikeSceneController.remove(BIKE_TAG + bikeInfo.getId());
        bikeSceneController.addMarker(markerItem);

    }

    /**
     * Subclasses override this to make bike markers clickable. The default null adds no listener.
     */
    protected Map.OnMarkerClickListener getOnMarkerClickListener(String bicycleId) {
        return null;
    }

    /**
     * Parking markers get no click listener. Area polygons are added only when display_park_area
     * is true, from the same list.
     */
    protected void showParkingSpots(List<? extends ParkInfo> parkInfoList, boolean display_park_area) {
        List<MarkerElement> markerItemList = new ArrayList<>();
        if (parkInfoList != null) {
            for (ParkInfo park : parkInfoList) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(getParkBitmap())
                        .position(new LatLng(park.getLat(), park.getLng()))
                        .zIndex(93);

                MarkerElement markerItem = new MarkerElement(PARK_SPOT_TAG + park.getId(), markerOptions);
                markerItemList.add(markerItem);
            }
        }
        com.didi.map.flow.scene.mainpage.bike.base.model.MarkerGroup parkGroup = new com.didi.map.flow.scene.mainpage.bike.base.model.MarkerGroup(GROUP_PARK, markerItemList);
        bikeSceneController.addMarkerGroup(parkGroup);

        if (display_park_area) {
            addParkAreas(parkInfoList);
        }
    }

    private void addParkAreas(List<? extends ParkInfo> parkInfoList) {
        List<com.didi.map.flow.scene.mainpage.bike.base.model.PolygonElement> pariAreasList = new ArrayList<>();
        if (parkInfoList != null) {
            for (ParkInfo parkInfo : parkInfoList) {
                // A polygon needs at least three vertices, so parks with null or fewer than three
                // coordinates are skipped and get no area.
                if (parkInfo.getCoordinates() == null || parkInfo.getCoordinates().length < 3) {
                    continue;
                }
                PolygonOptions polygonOptions = new PolygonOptions();
                for (BHLatLng bhLatLng : parkInfo.getCoordinates()) {
                    LatLng latLng = new LatLng(bhLatLng.latitude, bhLatLng.longitude);
                    polygonOptions.add(latLng);
                }
                // Fill and stroke use the same color. The stroke is 1dp converted to pixels, and
                // geodesic edges follow the earth's curvature.
                polygonOptions.fillColor(mContext.getResources().getColor(R.color.bh_color_334A4C5B));
                polygonOptions.strokeColor(mContext.getResources().getColor(R.color.bh_color_334A4C5B));
                polygonOptions.strokeWidth(PixUtil.dip2px(mContext, 1.0F));
                polygonOptions.geodesic(true);

                com.didi.map.flow.scene.mainpage.bike.base.model.PolygonElement parkAreaItem =
                        new com.didi.map.flow.scene.mainpage.bike.base.model.PolygonElement(PARK_AREA_TAG + parkInfo.getId(), polygonOptions);

                pariAreasList.add(parkAreaItem);
            }
        }

        // The group is added even when every park was skipped or the list was null.
        com.didi.map.flow.scene.mainpage.bike.base.model.PolygonGroup parkAreaGroup =
                new com.didi.map.flow.scene.mainpage.bike.base.model.PolygonGroup(GROUP_PARK_AREA, pariAreasList);
        bikeSceneController.addPolygonGroup(parkAreaGroup);
    }


    /**
     * The parking icon is built once on first use and reused for every later parking marker.
     */
    protected BitmapDescriptor getParkBitmap() {

        if (parkBitmap == null) {
            parkBitmap = BitmapDescriptorFactory.fromResource(mContext, R.drawable.bh_park);
        }

        return parkBitmap;
    }

    protected void getMisIcon() {
        // Skips the download when there is no business context or info, or when "map_icon_url" is
        // empty. Markers then keep the bundled icon.
        if (mBizCtx == null || mBizCtx.getBusinessInfo() == null) {
            return;
        }
        String mapIconUrl = mBizCtx.getBusinessInfo().getString("map_icon_url");
        if (TextUtils.isEmpty(mapIconUrl)) {
            return;
        }
        Glide.with(ContextHolder.getContext())
                .load(mapIconUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        onBitmapReady(resource, glideAnimation);
                    }

                    public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> bitmapAnim) {
                        // Null or zero-sized bitmaps are logged and ignored, so any earlier cached
                        // icon stays. A valid one only affects markers built after it arrives.
                        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                            LogUtil.log("OfoCommonMapLinePresenter home bicycle icon resource is invalidate");
                            return;
                        }
                        mBitmapCache = BitmapDescriptorFactory.fromBitmap(bitmap);
                    }
                });
    }

    /**
     * Called from onAdd only when the departure function is enabled.
     */
    protected abstract com.didi.onecar.component.mapflow.base.departure.AbsDepartureNavigator createDepartureNavigator();

}
