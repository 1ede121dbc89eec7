// Stand-in for another business's host class that ServiceRegistry registers under IPlatformWebPageActionRegister (host app not here).
package com.didi.sdk.component.web;

import com.didi.commoninterfacelib.web.IPlatformWebPageActionRegister;

public class PassengerWebPageActionRegisterImpl implements IPlatformWebPageActionRegister {
}
