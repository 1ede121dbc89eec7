package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.bike.R;

/**
 * The htw user agreement screen: the handler passes the agreement's address as
 * "interrupt_content_1".
 */
public class HTWUserAgreementView extends BHUserAgreementView {

    public HTWUserAgreementView(Context context) {
        super(context);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        showAgreement(R.string.bike_user_protocol, params.getString("interrupt_content_1"));
    }
}
