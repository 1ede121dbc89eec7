/*
 * One home icon entry; its type is the key in getIconMap.
 */
package com.didi.bike.htw.data.cityconfig;

import java.io.Serializable;

public class HTWIconInfo implements Serializable {
    public int type;
    public String url;
    public String title;
}
