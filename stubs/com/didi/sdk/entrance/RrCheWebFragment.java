// Stand-in for another business's host class that ServiceRegistry registers under Fragment (host app not here).
package com.didi.sdk.entrance;

import android.support.v4.app.Fragment;

public class RrCheWebFragment extends Fragment {
}
