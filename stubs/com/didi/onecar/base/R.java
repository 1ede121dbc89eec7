// Stand-in for the host framework's resource ids that the code names (host app not here): the plug-in's own ids.
package com.didi.onecar.base;

public final class R {
    public static final class id {
        public static final int common_title_bar_middle_tv = com.didi.bike.R.id.common_title_bar_middle_tv;
        public static final int title_bar = com.didi.bike.R.id.title_bar;
    }
}
