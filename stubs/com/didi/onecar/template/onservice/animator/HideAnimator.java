// Stand-in for the host framework's fade-out animator of the on-service page (host app not here).
package com.didi.onecar.template.onservice.animator;

public class HideAnimator extends com.didi.onecar.animators.HideAnimator {
}
