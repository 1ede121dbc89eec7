/*
 * Holds one grid cell: a styled title and its styled value text, shown as one column of the
 * banner.
 */
package com.didi.bike.components.gridbanner.model;

import android.text.Spannable;

public class GridModel {
    public Spannable title;
    public Spannable content;

    public GridModel(Spannable title, Spannable content) {
        this.title = title;
        this.content = content;
    }
}
