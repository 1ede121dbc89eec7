/*
 * Marker view type for the unlock screen, adding nothing to IComponentView.
 */
package com.didi.bike.common.template.waitrsp;

import com.didi.onecar.base.IComponentView;

public interface BaseUnlockingView extends IComponentView {}
