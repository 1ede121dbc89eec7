package com.didi.bike.components.simpledisplay.model;

/**
 * What the unlock guide shows: the page title, the city's guide title, text and image link.
 */
public class UnlockGuideData {
    public String title;
    public String guideTitle;
    public String guideDesc;
    public String guideUrl;
}
