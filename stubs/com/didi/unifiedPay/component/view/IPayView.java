// Stand-in for the host's unified pay SDK pay view type (billing is a service, not rebuilt).
package com.didi.unifiedPay.component.view;

public interface IPayView {
    void setListener(PayViewListener listener);

    interface PayViewListener {
    }
}
