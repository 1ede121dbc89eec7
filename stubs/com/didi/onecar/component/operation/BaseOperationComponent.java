// Stand-in for the host framework's operation panel component base (host app not here).
package com.didi.onecar.component.operation;

public abstract class BaseOperationComponent extends AbsOperationComponent {
}
