// Stand-in for another business's host class that ServiceRegistry registers under InvoiceModule (host app not here).
package com.didi.sdk.fusionbridge;

import com.didi.sdk.fusionbridge.module.InvoiceModule;

public class InvoiceModuleImpl implements InvoiceModule {
}
