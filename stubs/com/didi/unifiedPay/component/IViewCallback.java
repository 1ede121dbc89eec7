// Stand-in for the host's unified pay SDK view callback type (billing is a service, not rebuilt).
package com.didi.unifiedPay.component;

public interface IViewCallback {
}
