// Stand-in for the host framework's page switch animations (host app not here).
package com.didi.onecar.base;

public class FragmentAnimation {
    public int enterAnim, exitAnim, popEnterAnim, popExitAnim;

    public void setEnterAnim(int anim) {
        enterAnim = anim;
    }

    public void setExitAnim(int anim) {
        exitAnim = anim;
    }

    public void setPopEnterAnim(int anim) {
        popEnterAnim = anim;
    }

    public void setPopExitAnim(int anim) {
        popExitAnim = anim;
    }
}
