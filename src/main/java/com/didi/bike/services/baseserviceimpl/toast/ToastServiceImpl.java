/*
 * Shows toasts through the platform Toast with the context stored by attachContext, so
 * attachContext must run before showToast or makeToast.
 */
package com.didi.bike.services.baseserviceimpl.toast;

import android.content.Context;
import android.widget.Toast;

import com.didi.bike.services.baseservice.toast.ToastService;
import com.didi.bike.services.baseservice.toast.ToastType;

/**
 * Shows short toasts; every type shows as plain text.
 */
public class ToastServiceImpl implements ToastService {

    private Context context;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void showToast(ToastType type, CharSequence toastText) {
        makeToast(type, toastText).show();
    }

    @Override
    public Toast makeToast(ToastType type, CharSequence toastText) {
        // The type argument is ignored and the toast is always LENGTH_SHORT; makeToast returns it
        // unshown, and showToast calls show on it.
        return Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
    }
}
