/*
 * Holds a tag, a list of fence polygons as BHLatLng arrays, and fill and stroke colours, all set
 * once by the constructor and stored as given.
 */
package com.didi.bike.components.mapline.home;

import com.didi.bike.services.map.base.BHLatLng;

import java.util.ArrayList;

public class RegionCache {
    public String tag;
    public ArrayList<BHLatLng[]> fenceList;
    public int fillColor;
    public int stokeColor;
    public RegionCache(String tag,ArrayList<BHLatLng[]> fenceList,int fillColor,int strokeColor){
        this.tag=tag;
        this.fenceList=fenceList;
        this.fillColor=fillColor;
        this.stokeColor=strokeColor;
    }

}
