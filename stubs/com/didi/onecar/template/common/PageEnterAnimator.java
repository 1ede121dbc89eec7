// Stand-in for the host framework's page enter animator (host app not here).
package com.didi.onecar.template.common;

import com.didi.onecar.animators.ShowAnimator;

public class PageEnterAnimator extends ShowAnimator {
}
