// Stand-in for the host's IMainActivityCommonProductWizardDelegate type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.spi;

public interface IMainActivityCommonProductWizardDelegate {
}
