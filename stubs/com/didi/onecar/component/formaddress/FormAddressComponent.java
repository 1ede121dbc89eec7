// Stand-in for the host framework's FormAddressComponent (host app not here).
package com.didi.onecar.component.formaddress;

import com.didi.onecar.component.HostOnlyComponent;

public class FormAddressComponent extends HostOnlyComponent {
}
