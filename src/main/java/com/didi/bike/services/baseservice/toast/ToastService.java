/*
 * Toast interface: showToast displays text for a given ToastType, and makeToast returns a Toast
 * object to the caller.
 */
package com.didi.bike.services.baseservice.toast;

import android.widget.Toast;

import com.didi.bike.services.baseservice.Service;

public interface ToastService extends Service {

    void showToast(ToastType type, CharSequence toastText);
    Toast makeToast(ToastType type, CharSequence toastText);
}
