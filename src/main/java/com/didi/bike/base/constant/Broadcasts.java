/*
 * Builds intents and intent filters for broadcast actions such as ACTION_NO_RECOVER.
 */
package com.didi.bike.base.constant;

import android.content.Intent;
import android.content.IntentFilter;

public class Broadcasts {


    public static final String ACTION_NO_RECOVER = "bike_no_recover";

    /**
     * With no actions the filter is empty and matches no intent.
     */
    public static IntentFilter getIntentFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    public static Intent getIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }
}
