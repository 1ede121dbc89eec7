// Stand-in for another business's host class that ServiceRegistry registers under ISettingComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.component.protocol.ISettingComponent;

public class SettingComponent implements ISettingComponent {
}
