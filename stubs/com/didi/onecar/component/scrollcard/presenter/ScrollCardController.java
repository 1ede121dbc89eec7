// Stand-in for the host framework's scroll card controller type (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

public interface ScrollCardController {
}
