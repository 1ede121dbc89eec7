// Stand-in for the host framework's operation card (host app not here).
package com.didi.onecar.component.misoperation;

public class MisOperationCard {
}
