// Stand-in for the host framework's banner card listener (host app not here).
package com.didi.onecar.component.banner.singlecard;

public interface ISingleCardView {

    interface OnBannerClickListener {
        void onBannerClick();
    }
}
