/*
 * Callback that receives an integer type from a permission alert dialog.
 */
package com.didi.bike.services.baseservice.permission;

public interface PermissionAlertDialogListener {
    void alertDialog(int type);
}
