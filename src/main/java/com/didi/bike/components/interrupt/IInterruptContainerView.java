/*
 * Lets the unlock presenter ask its host to show a named interrupt screen.
 */
package com.didi.bike.components.interrupt;

import android.os.Bundle;

import com.didi.onecar.base.IView;

public interface IInterruptContainerView extends IView {
    void showView(String viewName, Bundle bundle);
}
