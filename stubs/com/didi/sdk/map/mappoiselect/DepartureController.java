// Stand-in for the host's departure pin on the map: its bubble and state, and whether the user moved it (then it no longer follows the position).
package com.didi.sdk.map.mappoiselect;

import com.didi.sdk.map.mappoiselect.bubble.LoadingDepartureBubble;

public class DepartureController {
    /** The pin waits for its place. */
    public static final int STATE_LOADING = 1;
    /** The pin has its place. */
    public static final int STATE_ADDRESS = 3;

    private static boolean hasDragged;

    private final LoadingDepartureBubble loadingBubble = new LoadingDepartureBubble();

    public static void setHasDragged(boolean dragged) {
        hasDragged = dragged;
    }

    public static boolean hasDragged() {
        return hasDragged;
    }

    /** The pin's bubble of that type, or null. */
    public <T> T getBubble(Class<T> type) {
        return type.isInstance(loadingBubble) ? type.cast(loadingBubble) : null;
    }

    public boolean isInState(int state) {
        int current = DepartureLocationStore.getInstance().getAddress() == null ? STATE_LOADING : STATE_ADDRESS;
        return state == current;
    }
}
