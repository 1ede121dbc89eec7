// Stand-in for another business's host class that ServiceRegistry registers under IAccountComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.component.protocol.IAccountComponent;

public class AccountComponent implements IAccountComponent {
}
