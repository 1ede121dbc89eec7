// Stand-in for the host framework's page exit animator (host app not here).
package com.didi.onecar.template.common;

import com.didi.onecar.animators.HideAnimator;

public class PageExitAnimator extends HideAnimator {
}
