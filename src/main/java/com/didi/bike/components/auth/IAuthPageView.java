/*
 * Lets a page presenter ask its page to build auth content.
 */
package com.didi.bike.components.auth;

import com.didi.onecar.base.IBaseView;

public interface IAuthPageView extends IBaseView {
    void showAuthView();
}
