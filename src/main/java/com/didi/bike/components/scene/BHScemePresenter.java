/*
 * Supplies the two scene options, bike then park, to the scene switch and turns the user's choice
 * into a bike-scene flag on the host's HomeSceneViewModel. onAdd fetches that view model and picks
 * the starting item from isBikeFrame, so onSceneChange relies on onAdd having run first. Choosing
 * park also records a trace event.
 */
package com.didi.bike.components.scene;

import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.home.HomeSceneViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

public class BHScemePresenter extends IPresenter<BHSceneView> implements BHSceneView.OnSceneChangeListener {


    /**
     * Assigned in onAdd and null before it.
     */
    private HomeSceneViewModel homeSceneViewModel;

    public BHScemePresenter(BusinessContext context) {
        super(context.getContext());
    }

    private static final int BIKE_SCENE_ID = 1;
    private static final int PARK_SCENE_ID = 2;

    @Override
    public void onSceneChange( BHSceneItem sceneItem) {
        // Items with any id other than the two constants are ignored.
        if(sceneItem.id == BIKE_SCENE_ID){
            homeSceneViewModel.getIsBikeSceneOn().postValue(true);
        }else if(sceneItem.id == PARK_SCENE_ID){
            BHTrace.trace("ebike_p_home_park_ck");
            homeSceneViewModel.getIsBikeSceneOn().postValue(false);
        }

    }

    public List<BHSceneItem> getSceneItem(){
        // Order matters: the view puts index 0 on the left and index 1 on the right, so bike is
        // the unchecked side and park the checked side.
        List<BHSceneItem> sceneItems=new ArrayList<>();

        BHSceneItem bikeScene=new BHSceneItem();
        bikeScene.id=BIKE_SCENE_ID;
        bikeScene.name=mContext.getString(R.string.bh_bike);
        sceneItems.add(bikeScene);

        BHSceneItem parkScene=new BHSceneItem();
        parkScene.id=PARK_SCENE_ID;
        parkScene.name=mContext.getString(R.string.bh_park);
        sceneItems.add(parkScene);

        return sceneItems;
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        homeSceneViewModel = ViewModelGenerator.getViewModel(getHost(), HomeSceneViewModel.class);
        if(homeSceneViewModel.isBikeFrame()){
            // This only positions the switch, with no animation and no change callback.
            mView.setDefaultItem(BIKE_SCENE_ID);
        }else{
            mView.setDefaultItem(PARK_SCENE_ID);
        }
    }
}
