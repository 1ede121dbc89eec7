// Stand-in for the map flow's business info parameter under its short name (see BizInfoProvider).
package com.didi.map.flow.scene.a;

import com.didi.map.flow.scene.common.BizInfoProvider;

public interface a extends BizInfoProvider {
}
