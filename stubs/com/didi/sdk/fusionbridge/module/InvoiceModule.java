// Stand-in for the host's InvoiceModule type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.fusionbridge.module;

public interface InvoiceModule {
}
