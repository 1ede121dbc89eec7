// Stand-in for the map flow's padding parameter under its short name (see PaddingProvider).
package com.didi.map.flow.scene.a;

import com.didi.map.flow.scene.common.PaddingProvider;

public interface e extends PaddingProvider {
}
