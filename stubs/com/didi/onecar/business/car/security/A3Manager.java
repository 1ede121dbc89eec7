// Stand-in for another business's host class that ServiceRegistry registers under IA3Manager (host app not here).
package com.didi.onecar.business.car.security;

import com.didi.sdk.component.protocol.IA3Manager;

public class A3Manager implements IA3Manager {
}
