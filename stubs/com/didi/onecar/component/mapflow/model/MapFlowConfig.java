// Stand-in for the host framework's map-flow settings (host app not here).
package com.didi.onecar.component.mapflow.model;

public class MapFlowConfig {
}
