/*
 * Draws parking-spot markers on the bike home map from NearbyParkingSpotsViewModel. onAdd prepares
 * the icon and subscribes the observer. Each non-null result replaces the markers drawn before it.
 * onRemove clears them after the parent cleanup. The tags of the drawn markers are kept in
 * parkingMarkerTags so they can be removed later.
 */
package com.didi.bike.components.mapline.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapline.BikeCommonMapLinePresenter;
import com.didi.bike.htw.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.htw.data.search.NearbyParkingSpots;
import com.didi.bike.htw.data.search.ParkingSpot;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.onecar.component.mapline.base.MapLineView;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

public class BaseBikeHomeMapLinePresenter extends BikeCommonMapLinePresenter {

    /**
     * The tags of the parking markers now drawn; they are cleared after each removal.
     */
    private List<String> parkingMarkerTags = new ArrayList<>();

    protected NearbyParkingSpotsViewModel nearbyParkingSpotsViewModel;
    private BitmapDescriptor parkIcon;

    public BaseBikeHomeMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        parkIcon = BitmapDescriptorFactory.fromResource(mContext, R.drawable.bh_park);
        nearbyParkingSpotsViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);
        // The observer is tied to getParent()'s lifecycle.
        nearbyParkingSpotsViewModel.getNearBySpots().observe(getParent(), parkingSpotsObserver);
    }

    /**
     * For each tag, both the marker and any map element group with the same tag are removed;
     * nothing happens when the list is empty.
     */
    protected void removeParkingSpots() {
        if (!CollectionUtil.isEmpty(parkingMarkerTags)) {
            for (String markerTag : parkingMarkerTags) {
                ((MapLineView) mView).removeMarker(markerTag);
                mBizCtx.getMap().removeElementGroupByTag(markerTag);

            }
            parkingMarkerTags.clear();
        }
    }


    private Observer<NearbyParkingSpots> parkingSpotsObserver = new Observer<NearbyParkingSpots>() {
        @Override
        public void onChanged(@Nullable NearbyParkingSpots nearbyParkingSpots) {
            // A null result or a null list leaves the existing markers in place. An empty list
            // reaches showParkingSpots and clears them.
            if (nearbyParkingSpots != null && nearbyParkingSpots.parkingSpots != null) {
                showParkingSpots(nearbyParkingSpots);
            }
        }
    };

    private void showParkingSpots(NearbyParkingSpots nearbyParkingSpots) {
        removeParkingSpots();
        List<ParkingSpot> parkingSpots = nearbyParkingSpots.parkingSpots;
        if (CollectionUtil.isEmpty(parkingSpots)) {
            return;
        }
        for (int i = 0; i < parkingSpots.size(); i++) {
            ParkingSpot spot = parkingSpots.get(i);
            // The tags are index-based, e.g. getParkTag() + "1" for the second spot, so they
            // repeat between results. That is why removal comes first. These markers use zIndex
            // 92.
            String markerTag = getParkTag() + i;
            ((MapLineView) mView).addMarker(markerTag, (MarkerOptions) new MarkerOptions()
                    .icon(parkIcon)
                    .position(new LatLng(spot.lat, spot.lng))
                    .zIndex(92));
            parkingMarkerTags.add(markerTag);

        }
    }



    @Override
    protected void onRemove() {
        super.onRemove();
        // Parking markers are removed after the parent's own cleanup.
        removeParkingSpots();
    }
}
