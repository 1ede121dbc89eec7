/*
 * Builds the agreement screen on the shared interrupt layout, with confirm sending action 1, and
 * makes the second content line open the agreement page in a web activity with caching off.
 * setupView fills the title and the first content line from the bundle and then calls
 * showAgreement. showAgreement records the URL that the click opens and sets the protocol line and
 * the button texts.
 */
package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.onecar.utils.HighlightUtil;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

/**
 * Asks to accept the user agreement, which the protocol line opens. Window id 9; agreeing sends
 * action 1, declining action 0 (the presenter asks again before it lets the user go).
 */
public class BHUserAgreementView extends AbsInterruptView {

    private String agreementUrl;

    public BHUserAgreementView(Context context) {
        super(context);
        setWindowId(9);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflateInterruptLayout(inflater, 1);
        view.findViewById(R.id.content_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewModel model = new WebViewModel();
                // The URL is read at click time, so the page opened is the one from the latest
                // showAgreement; before that call it is null.
                model.url = agreementUrl;
                model.isSupportCache = false;
                Intent intent = new Intent(mContext, FusionWebActivity.class);
                intent.putExtra("web_view_model", model);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        // The bundle is read without a null check, so this screen needs a non-null bundle.
        setText(R.id.title, params.getString("interrupt_title"));
        setText(R.id.content, params.getString("interrupt_content_1"));
        showAgreement(R.string.bh_user_protocol, BHH5Util.getUserAgreement());
    }

    /**
     * Subclasses can pass their own protocol text and URL. setText skips empty text, so an empty
     * protocol string leaves the layout's own line and visibility as they are.
     */
    protected void showAgreement(int protocolText, String url) {
        agreementUrl = url;
        setText(R.id.content_2, HighlightUtil.highlight(mContext.getString(protocolText)));
        setText(R.id.confirm, mContext.getString(R.string.bike_ride_now));
        setText(R.id.cancel, mContext.getString(R.string.bike_not_agree));
    }
}
