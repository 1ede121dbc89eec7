// Stand-in for the departure pin's loading bubble: keeps its text and whether it shows; nothing is drawn.
package com.didi.sdk.map.mappoiselect.bubble;

public class LoadingDepartureBubble {
    private String rightText;
    private boolean showing;

    public LoadingDepartureBubble setRightText(String text) {
        rightText = text;
        return this;
    }

    public void show() {
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }
}
