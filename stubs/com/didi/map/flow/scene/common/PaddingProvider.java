// Stand-in for the map flow's padding parameter (the map SDK is not here).
package com.didi.map.flow.scene.common;

import com.didi.common.map.model.Padding;

public interface PaddingProvider {
    Padding getPadding();
}
