// Stand-in for the host framework's fade-in animator of the on-service page (host app not here).
package com.didi.onecar.template.onservice.animator;

public class ShowAnimator extends com.didi.onecar.animators.ShowAnimator {
}
