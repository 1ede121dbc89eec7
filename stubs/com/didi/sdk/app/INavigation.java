// Stand-in for the host's page navigation (host app not here).
package com.didi.sdk.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public interface INavigation {
    /** Shows the fragment class the intent names, with the intent's extras as its arguments. */
    void transition(BusinessContext businessContext, Intent intent);

    boolean popBackStack();

    boolean popBackStack(int count);

    boolean popBackStack(Bundle arguments);

    boolean popBackStackToRoot(Bundle arguments);

    void showDialog(DialogFragment dialog);

    void dismissDialog(DialogFragment dialog);
}
