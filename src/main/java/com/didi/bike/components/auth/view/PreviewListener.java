/*
 * Callbacks for the back and delete buttons of a preview screen.
 */
package com.didi.bike.components.auth.view;

public interface PreviewListener {
    void onBackBtnClick();
    void onDeleteBtnClick();
}
