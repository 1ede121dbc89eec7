// Stand-in for the host framework's page switcher (host app not here).
package com.didi.onecar.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface PageSwitcher extends PageContext {
    void forward(Class<? extends Fragment> page, Bundle arguments);

    void forward(Class<? extends Fragment> page, Bundle arguments, FragmentAnimation animation);

    void goBack();

    void goBack(Bundle arguments);

    void goBackToRoot();

    void back();

    void closePage();

    void dismissTopPage();
}
