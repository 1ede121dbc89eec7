// Stand-in for the host framework's map-flow component base (host app not here).
package com.didi.onecar.component.mapflow;

public abstract class BaseMapFlowComponent extends AbsMapFlowDelegateComponent {
}
