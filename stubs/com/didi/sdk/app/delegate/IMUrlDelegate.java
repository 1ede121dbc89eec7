// Stand-in for another business's host class that ServiceRegistry registers under IMBaseUrl (host app not here).
package com.didi.sdk.app.delegate;

import com.didi.beatles.im.api.url.IMBaseUrl;

public class IMUrlDelegate implements IMBaseUrl {
}
