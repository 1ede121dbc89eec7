/*
 * Contract for a two-item scene switch. It receives the item list, can be positioned silently or
 * with animation, and reports selections to one listener.
 */
package com.didi.bike.components.scene;

import com.didi.onecar.base.IView;

import java.util.List;

public interface BHSceneView extends IView {

    public static interface OnSceneChangeListener{
        public void onSceneChange(BHSceneItem sceneItem);
    }

    public void setSceneItemList(List<BHSceneItem> sceneItem);

    public void setDefaultItem(int id);

    public void switchToSceneItem(int id);

    public void setSceneChangeListener(OnSceneChangeListener listener);
}
