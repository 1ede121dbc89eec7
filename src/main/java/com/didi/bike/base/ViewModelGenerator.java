/*
 * Fetches BaseViewModel subclasses scoped to a fragment or activity through ViewModelProviders,
 * which returns the same instance per owner and class while the owner's store lives.
 */
package com.didi.bike.base;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ViewModelGenerator {
    public static final <T extends BaseViewModel> T getViewModel(Fragment owner, Class<T> clazz) {
        return ViewModelProviders.of(owner).get(clazz);
    }

    public static final <T extends BaseViewModel> T getViewModel(FragmentActivity owner, Class<T> clazz) {
        return ViewModelProviders.of(owner).get(clazz);
    }
}
