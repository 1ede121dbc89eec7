// Stand-in for the host framework's view switch animator under its other name (host app not here).
package com.didi.onecar.animators;

public class ViewSwitchAnimator extends SwitchViewAnimator {
}
