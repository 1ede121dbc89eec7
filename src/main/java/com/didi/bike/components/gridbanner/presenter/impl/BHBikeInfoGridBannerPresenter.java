/*
 * Turns a BHBikeInfo into three grid cells, in this order: ride range in kilometers, straight-line
 * distance in meters from the user to the bike, and walking time in minutes. It then hands them to
 * the view. The starting point is the current location when the map service reports it valid.
 * Otherwise it is the departure address held in the host's DepartureViewModel, and the distance
 * stays 0 when neither exists. Each value gets a smaller grey unit after it through
 * formatValueWithUnit. showGridBanner uses mView and getHost, so the view and host must be set
 * before it is called.
 */
package com.didi.bike.components.gridbanner.presenter.impl;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.gridbanner.model.GridModel;
import com.didi.bike.components.gridbanner.presenter.AbsGridBannerPresenter;
import com.didi.bike.components.gridbanner.view.AbsGridBannerView;
import com.didi.bike.components.mapflow.biz.DepartureViewModel;
import com.didi.bike.ebike.data.home.BHBikeInfo;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseserviceimpl.map.MapUtil;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.utils.PixUtil;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

import java.util.ArrayList;
import java.util.List;

public class BHBikeInfoGridBannerPresenter extends AbsGridBannerPresenter {
    // walking speed in meters per minute
    private static final double walkSpeed = 66;

    public BHBikeInfoGridBannerPresenter(Context context) {
        super(context);
    }

    public void showGridBanner(BHBikeInfo bhBikeInfo) {
        // 续航
        SpannableString endurance = formatValueWithUnit(computeEndurance(bhBikeInfo.endurance), getHost().getString(R.string.bh_unit_kilometer));
        GridModel m1 = new GridModel(new SpannableString(getHost().getString(R.string.bh_ride_distance)), endurance);

        // 距离
        //获取用户位置 如果不可用就获取出发点
        BHLatLng from = null;
        MapService mapService = (MapService) ServiceManager.getInstance().getService(mContext, MapService.class);
        // Falls back to the departure address when there is no map service or its location is not
        // valid.
        if (mapService != null && mapService.getLocationInfo().isValid()) {
            from = new BHLatLng(mapService.getLocationInfo().lat, mapService.getLocationInfo().lng);
        }else {
            DepartureAddress address = ViewModelGenerator.getViewModel(getHost(), DepartureViewModel.class).getDeparture().getValue();
            if (address != null && address.getAddress() != null) {
                from = new BHLatLng(address.getAddress().latitude, address.getAddress().longitude);
            }
        }
        // Stays 0 when no starting point is known, so the distance cell shows 0 and the walk time
        // is computed from 0.
        double distance = 0;
        if (null != from) {
            BHLatLng to = new BHLatLng(bhBikeInfo.getLat(), bhBikeInfo.getLng());
            distance = MapUtil.distance(to, from); // 单位米
        }
        // The cast truncates toward zero, so 152.9 meters shows as "152".
        SpannableString dis = formatValueWithUnit((int) distance + "", getHost().getString(R.string.bh_unit_meter));
        GridModel m2 = new GridModel(new SpannableString(getHost().getString(R.string.bh_distance)), dis);

        // 步行
        SpannableString wTime = formatValueWithUnit(computeWalkTime(distance), getHost().getString(R.string.bh_unit_minutes));
        GridModel m3 = new GridModel(new SpannableString(getHost().getString(R.string.bh_walk)), wTime);

        List<GridModel> mList = new ArrayList<>();
        mList.add(m1);
        mList.add(m2);
        mList.add(m3);

        mView.showGridContent(mList);
    }

    private SpannableString formatValueWithUnit(String value, String unit) {
        // smaller, grey unit text after the value
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(PixUtil.dip2px(mContext, 12));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bh_color_999999));

        SpannableString sStr = new SpannableString(value + unit);
        // Both spans cover only the unit part, from value.length() to value.length() +
        // unit.length(). For value "3" and a two-character unit, that is indexes 1 to 3, so the
        // number keeps the TextView's own size and color.
        sStr.setSpan(absoluteSizeSpan, value.length(), value.length() + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sStr.setSpan(colorSpan, value.length(), value.length() + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sStr;
    }

    public String computeEndurance(long endurance) {
        long e = 0;
        // Anything under 1000 shows as 0. Larger values round up to whole kilometers: 1001 gives
        // 2, and 3000 gives 3.
        if (endurance < 1000) {
            e = 0;
        } else {
            // The 1000. forces floating-point division, because integer division would drop the
            // fraction before ceil could round it up.
            e = (int) Math.ceil(endurance / 1000.);
        }
        return e + "";
    }

    /**
     * d = v * t
     *
     * @param distance 距离
     * @return String
     */
    public String computeWalkTime(double distance) {
        // For example, 200 / 66 ≈ 3.03, which MapUtil.roundDouble then rounds to 0 decimal places.
        double d = distance / walkSpeed;
        return MapUtil.roundDouble(d, 0);
    }
}
