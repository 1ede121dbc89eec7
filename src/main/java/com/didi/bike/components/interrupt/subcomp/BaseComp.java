/*
 * Abstract base for the interrupt components that adds a string lookup helper and leaves every
 * IComp method to subclasses.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;
import android.support.annotation.StringRes;

import com.didi.bike.util.BikeResourceUtil;

public abstract class BaseComp implements IComp {

    /**
     * Delegates to BikeResourceUtil with the given resource id.
     */
    protected String getString(Context context, @StringRes int id) {
        return BikeResourceUtil.getString(context, id);
    }
}
