/*
 * Shows the state of a Hong Kong certification in the shared interrupt layout. createView inflates
 * layout variant 0, and setupView picks the title, prompt and button text from a single status
 * value in the params.
 */
package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * State of a Hong Kong certification: 3 under review, 4 failed. Window id 17; when it failed the
 * button sends action 1 (certify again), under review action 0 (scan again).
 */
public class HKAuthStatusView extends AbsInterruptView {

    public HKAuthStatusView(Context context) {
        super(context);
        setWindowId(17);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflateInterruptLayout(inflater, 0);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        // Bundle.getInt returns 0 for a missing key, so any status other than 4 gets the
        // under-review texts, including 3 and an absent status.
        boolean failed = params.getInt("interrupt_hkauth_status") == 4;
        setText(R.id.title, mContext.getString(failed ? R.string.bike_auth_hk_failed : R.string.bike_auth_hk_checking));
        setText(R.id.content, mContext.getString(failed ? R.string.bike_auth_hk_failed_prompt
                : R.string.bike_auth_hk_checking_prompt));
        setText(R.id.confirm, mContext.getString(failed ? R.string.bike_auth_hk_reauth : R.string.bike_auth_hk_goback));
        // Only the failed state rebinds the confirm button; otherwise the button is left as
        // inflateInterruptLayout set it up.
        if (failed) {
            setAction(findView(R.id.confirm), 1);
        }
    }
}
