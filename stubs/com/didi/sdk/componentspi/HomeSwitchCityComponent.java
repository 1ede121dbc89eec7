// Stand-in for another business's host class that ServiceRegistry registers under IHomeSwitchCity (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.app.IHomeSwitchCity;

public class HomeSwitchCityComponent implements IHomeSwitchCity {
}
