/*
 * Id and display name of one selectable scene in the switch.
 */
package com.didi.bike.components.scene;

public class BHSceneItem {
    public int id;
    public String name;
}
