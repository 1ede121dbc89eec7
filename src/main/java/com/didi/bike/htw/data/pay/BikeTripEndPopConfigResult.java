/*
 * Serializable result that pairs a title string with a list of icon configs.
 */
package com.didi.bike.htw.data.pay;

import java.io.Serializable;
import java.util.List;

public class BikeTripEndPopConfigResult implements Serializable {
    public String title;
    public List<IconConfig> iconConfigs;
}
