// Stand-in for the host's business info (host app not here).
package com.didi.sdk.home.model;

import android.os.Bundle;

/** The business id (the sid), its number, and the values the host's config gives the business. */
public class BusinessInfo {
    private final String businessId;
    private final int businessIdInt;
    private final Bundle values;

    public BusinessInfo(String businessId, int businessIdInt, Bundle values) {
        this.businessId = businessId;
        this.businessIdInt = businessIdInt;
        this.values = values != null ? values : new Bundle();
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getBusinessIdInt() {
        return businessIdInt;
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public int getInt(String key) {
        return values.getInt(key);
    }
}
