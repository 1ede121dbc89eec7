// Stand-in for the host framework's credit-pay signing page (host app not here).
package com.didi.onecar.component.payment.activity;

import com.didi.sdk.webview.WebActivity;

/** The signing page is a web page at the url the pay presenter hands in. */
public class DDCreditSignActivity extends WebActivity {
}
