// Stand-in for the host framework's operation-banner item (host app not here).
package com.didi.onecar.component.misoperation.model;

/** One operation banner as the backend sends it. */
public class MisBannerItemModel {
    public String activityId;
    public String content;
    public String image;
    public String link;
    public int popType;

    public String getHomeMisCardImage() {
        return image;
    }
}
