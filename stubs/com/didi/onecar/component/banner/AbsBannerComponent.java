// Stand-in for the host framework's banner component base (host app not here).
package com.didi.onecar.component.banner;

public abstract class AbsBannerComponent extends BannerComponent {
}
