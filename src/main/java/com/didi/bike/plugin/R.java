package com.didi.bike.plugin;

public final class R {
    public static final class color {
        public static final int dgt_divider = 0x6b020000;
    }

    public static final class drawable {
        public static final int dgp_transfer_list_icon_bicycle_ofo = 0x6b030000;
    }
}
