// Stand-in for another business's host class that ServiceRegistry registers under IMainActivityCommonProductWizardDelegate (host app not here).
package com.didi.sdk.app.delegate;

import com.didi.sdk.spi.IMainActivityCommonProductWizardDelegate;

public class MainActivityCommonProductWizardDelegate implements IMainActivityCommonProductWizardDelegate {
}
