/*
 * Restores an ofo ride page from the Intent that launched it. Each entry point reads an action
 * code from the Intent extras and stops unless the code is positive. createRecoverHelper then maps
 * 2600 or 2601 to a helper, which runs either the current-order recovery or the history recovery.
 * Current recovery reads the map under "extra" with a numeric vehicleType; history recovery reads
 * the map under "extra_data" with a string vehicleType.
 */
package com.didi.bike.htw.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.base.receiver.BaseRecoverProtocolImpl;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.components.recovery.BaseRecoverHelper;
import com.didi.bike.components.recovery.RecoverHelper;
import com.didi.bike.htw.biz.recovery.HTWRecoverHelper;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.ofo.recovery.OfoOrderRecovery;
import com.didi.sdk.app.BusinessContext;
import com.quavinex.anno.HMProvider;

import java.util.Map;

@HMProvider(alias = "ofo", value = RecoverProtocol.class)
public class HTWRecoverProtocolImpl extends BaseRecoverProtocolImpl {
    private static final String TAG = "HTWRecoverProtocolImpl";

    @Override
    public void doRecover(BusinessContext businessContext, Intent intent) {
        int recoveryAction = getRecoveryAction(intent);
        LogHelper.d(TAG, "recovery RecoveryAction : " + recoveryAction);
        // A code of -1 (no extras) or any other non-positive value ends the call with nothing more
        // done.
        if (recoveryAction > 0) {
            RecoverHelper helper = createRecoverHelper(recoveryAction);
            if (helper != null) {
                LogHelper.d(TAG, "recovery : do recovery now");
                helper.doRecovery(businessContext, intent);
            } else {
                LogHelper.d(TAG, "recovery : not recover");
            }
        }
    }

    @Override
    public void doHistoryRecover(BusinessContext businessContext, Intent intent) {
        int recoveryAction = getHistoryRecoveryAction(intent);
        LogHelper.d(TAG, "history RecoveryAction : " + recoveryAction);
        if (recoveryAction > 0) {
            // Uses the same code-to-helper mapping as doRecover; only the helper method that gets
            // called differs.
            RecoverHelper helper = createRecoverHelper(recoveryAction);
            if (helper != null) {
                LogHelper.d(TAG, "history : do recovery now");
                helper.doHistoryRecovery(businessContext, intent);
            } else {
                LogHelper.d(TAG, "history : not recover");
            }
        }
    }

    /**
     * Maps 2600 to HTWRecoverHelper and 2601 to OfoOrderRecovery; -1 and every other code leave
     * the helper null, which callers log as not recovering.
     */
    private RecoverHelper createRecoverHelper(int recoveryAction) {
        BaseRecoverHelper helper = null;
        switch (recoveryAction) {
            case -1:
                break;
            case 2600:
                helper = new HTWRecoverHelper();
                break;
            case 2601:
                helper = new OfoOrderRecovery();
                break;
        }
        return helper;
    }

    /**
     * 从intents中获取恢复操作信息
     */
    private int getRecoveryAction(Intent intent) {
        // Starts at -1, so an Intent without extras yields no recovery.
        int actionType = -1;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LogHelper.d(TAG, "extras : " + bundle);
            Map map = (Map) bundle.getSerializable("extra");
            // With no "extra" map, the code defaults to 2601, which selects OfoOrderRecovery.
            if (map == null) {
                actionType = 2601;
            } else {
                // The value is cast to Double and truncated to int, so 2600.0 gives 2600 and
                // selects HTWRecoverHelper.
                actionType = (int) ((Double) map.get("vehicleType")).doubleValue();
            }
        }

        return actionType;
    }

    /**
     * 从intents中获取历史订单的恢复操作信息
     */
    private int getHistoryRecoveryAction(Intent intent) {
        int actionType = -1;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LogHelper.d(TAG, "extras : " + bundle);
            Map map = (Map) bundle.getSerializable("extra_data");
            // A missing "extra_data" map and an empty vehicleType both fall back to 2601.
            if (map == null) {
                actionType = 2601;
            } else {
                String vehicleType = (String) map.get("vehicleType");
                if (TextUtils.isEmpty(vehicleType)) {
                    actionType = 2601;
                } else {
                    try {
                        // A string such as "2600" parses to 2600; a non-numeric string leaves -1,
                        // so no helper runs.
                        actionType = Integer.parseInt(vehicleType);
                    } catch (Throwable th) {
                        // 解析失败时保持 -1
                    }
                }
            }
        }
        return actionType;
    }
}
