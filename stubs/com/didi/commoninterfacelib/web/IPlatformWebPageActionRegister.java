// Stand-in for the host's IPlatformWebPageActionRegister type that ServiceRegistry registers providers under (host app not here).
package com.didi.commoninterfacelib.web;

public interface IPlatformWebPageActionRegister {
}
