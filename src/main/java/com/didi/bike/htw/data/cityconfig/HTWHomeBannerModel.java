/*
 * Home banner text, button label and link, stored as JSON by the city config manager.
 */
package com.didi.bike.htw.data.cityconfig;

import java.io.Serializable;

public class HTWHomeBannerModel implements Serializable {
    public String content;
    public String btnText;
    public String url;
}
