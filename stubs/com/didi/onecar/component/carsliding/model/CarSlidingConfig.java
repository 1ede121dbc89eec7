// Stand-in for the host framework's car-sliding settings (host app not here).
package com.didi.onecar.component.carsliding.model;

/** How moving cars are drawn; bikes have none. */
public class CarSlidingConfig {
}
