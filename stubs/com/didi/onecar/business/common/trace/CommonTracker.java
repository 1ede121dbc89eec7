// Stand-in for the host's event tracker under another package (host app not here).
package com.didi.onecar.business.common.trace;

public class CommonTracker extends com.didi.onecar.business.common.tracker.CommonTracker {
}
