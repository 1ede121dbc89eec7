// Stand-in for the host framework's info-window model (host app not here).
package com.didi.onecar.component.infowindow.model;

/** Lines of text shown in a window over the map marker with the given tag. */
public class InfoWindowModel {
    private String tag;
    private boolean clickable;
    private CharSequence[] lines = new CharSequence[3];

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMarkerTag(String tag) {
        setTag(tag);
    }

    public String getTag() {
        return tag;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setFirstLineText(CharSequence text) {
        lines[0] = text;
    }

    public void setSecondLineText(CharSequence text) {
        lines[1] = text;
    }

    protected void setLine(int index, CharSequence text) {
        lines[index] = text;
    }

    /** The non-empty lines, one per row. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (CharSequence line : lines) {
            if (line != null && line.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return text.toString();
    }
}
