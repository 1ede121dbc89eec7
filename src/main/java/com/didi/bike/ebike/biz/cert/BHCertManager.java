/*
 * Keeps the rider's real-name certification and deposit status in the StorageService key-value
 * store and refreshes them from the server. The integer codes declared below are the stored
 * values, and each read maps them to the CertState and DepositState enums, so every query reflects
 * the last saved value rather than a field on this object. queryUserCertInfo fills the store from
 * a network response, while the save and clear methods let other code update or wipe single
 * entries. Every accessor resolves the storage service through the given Context, so callers pass
 * one on each call.
 */
package com.didi.bike.ebike.biz.cert;

import static com.didi.bike.ebike.biz.constant.Constant.KEY_AGE_LIMIT;
import static com.didi.bike.ebike.biz.constant.Constant.KEY_CARD_ID;
import static com.didi.bike.ebike.biz.constant.Constant.KEY_CERT_SIGN;
import static com.didi.bike.ebike.biz.constant.Constant.KEY_CERT_STATE;
import static com.didi.bike.ebike.biz.constant.Constant.KEY_DEPOSIT_STATE;
import static com.didi.bike.ebike.biz.constant.Constant.KEY_NAME;
import static com.didi.bike.ebike.biz.constant.Constant.KEY_REAL_NAME;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.ebike.data.cert.Callback;
import com.didi.bike.ebike.data.cert.CertState;
import com.didi.bike.ebike.data.cert.DepositState;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.bike.ebike.data.cert.UserCertInfoReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.storage.StorageService;

public class BHCertManager {

    /**
     * 实名认证状态：未实名
     */
    public static final int CERT_STATE_NEVER = 0;
    /**
     * 实名认证状态：已实名
     */
    public static final int CERT_STATE_DONE = 1;
    /**
     * 实名认证状态：实名中
     */
    public static final int CERT_STATE_PENDING = 2;
    /**
     * 实名认证状态：实名失败
     */
    public static final int CERT_STATE_FAIL = 3;

    /**
     * 缴纳押金状态：未缴纳
     */
    public static final int DEPOSIT_NOT_PAID = 0;
    /**
     * 缴纳押金状态：已缴纳
     */
    public static final int DEPOSIT_PAID = 1;

    private static BHCertManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the manager has
     * no instance fields, so all state lives in storage.
     */
    public static BHCertManager getInstance() {
        if (instance == null) {
            instance = new BHCertManager();
        }

        return instance;
    }

    /**
     * True when the user was never certified or failed certification, or when the deposit is
     * unpaid; the Doing state alone gives false, but an unpaid deposit forces true even when
     * certification is Done.
     */
    public boolean needCert(Context context) {
        CertState state = getCertState(context);
        return state == CertState.Never || state == CertState.Fail || needDeposit(context);
    }

    /**
     * Any state other than Done, including Doing and Fail, counts as needing identification.
     */
    public boolean needIdentification(Context context) {
        return getCertState(context) != CertState.Done;
    }

    /**
     * Same test as needIdentification: the server is asked again until the stored state is Done.
     */
    public boolean needQueryUserCertInfo(Context context) {
        return getCertState(context) != CertState.Done;
    }

    /**
     * Success is judged only by a non-empty stored certification signature, independent of the
     * stored cert state.
     */
    public boolean isServerCertSuccess(Context context) {
        return !TextUtils.isEmpty(getCertSign(context));
    }

    public boolean isDoingCert(Context context) {
        return getCertState(context) == CertState.Doing;
    }

    public boolean needDeposit(Context context) {
        return getDepositState(context) == DepositState.NotPaid;
    }

    /**
     * A missing key defaults to CERT_STATE_NEVER, so a fresh or cleared store reads as Never.
     */
    public CertState getCertState(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        return toCertState(storageService.getInt(KEY_CERT_STATE, CERT_STATE_NEVER));
    }

    /**
     * A missing key defaults to DEPOSIT_NOT_PAID, so needDeposit is true until a paid state is
     * saved.
     */
    public DepositState getDepositState(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        return toDepositState(storageService.getInt(KEY_DEPOSIT_STATE, DEPOSIT_NOT_PAID));
    }

    /**
     * Stores the raw integer without validation and returns its enum; an unknown code such as 7 is
     * kept in storage but reads back as Never.
     */
    public CertState saveCertState(Context context, int certState) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        storageService.putInt(KEY_CERT_STATE, certState);
        return toCertState(certState);
    }

    public DepositState saveDepositState(Context context, int depositState) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        storageService.putInt(KEY_DEPOSIT_STATE, depositState);
        return toDepositState(depositState);
    }

    /**
     * Unknown codes fall back to NotPaid; for example 2 maps to NotPaid just as 0 does.
     */
    private DepositState toDepositState(int depositState) {
        switch (depositState) {
            case DEPOSIT_NOT_PAID:
                return DepositState.NotPaid;
            case DEPOSIT_PAID:
                return DepositState.Paid;
            default:
                return DepositState.NotPaid;
        }
    }

    /**
     * Maps the four stored codes, with PENDING becoming Doing; any other value, such as -1, falls
     * back to Never.
     */
    private CertState toCertState(int certState) {
        switch (certState) {
            case CERT_STATE_NEVER:
                return CertState.Never;
            case CERT_STATE_DONE:
                return CertState.Done;
            case CERT_STATE_PENDING:
                return CertState.Doing;
            case CERT_STATE_FAIL:
                return CertState.Fail;
            default:
                return CertState.Never;
        }
    }

    public String getName(Context context) {
        return ServiceManager.getInstance().getService(context, StorageService.class).getString(KEY_NAME, "");
    }

    /**
     * Null or empty input is written as an empty string rather than null; the other string savers
     * below follow the same rule.
     */
    public void saveName(Context context, String name) {
        ServiceManager.getInstance().getService(context, StorageService.class).putString(KEY_NAME,
                TextUtils.isEmpty(name) ? "" : name);
    }

    public void saveRealName(Context context, String realName) {
        ServiceManager.getInstance().getService(context, StorageService.class).putString(KEY_REAL_NAME,
                TextUtils.isEmpty(realName) ? "" : realName);
    }

    public void saveCertSign(Context context, String certSign) {
        ServiceManager.getInstance().getService(context, StorageService.class).putString(KEY_CERT_SIGN,
                TextUtils.isEmpty(certSign) ? "" : certSign);
    }

    public void saveAgeLimit(Context context, boolean ageLimit) {
        ServiceManager.getInstance().getService(context, StorageService.class).putBoolean(KEY_AGE_LIMIT, ageLimit);
    }

    public boolean getAgeLimit(Context context) {
        return ServiceManager.getInstance().getService(context, StorageService.class).getBoolean(KEY_AGE_LIMIT, false);
    }

    public void saveCardId(Context context, String cardId) {
        ServiceManager.getInstance().getService(context, StorageService.class).putString(KEY_CARD_ID,
                TextUtils.isEmpty(cardId) ? "" : cardId);
    }

    public String getRealName(Context context) {
        return ServiceManager.getInstance().getService(context, StorageService.class).getString(KEY_REAL_NAME, "");
    }

    public String getCertSign(Context context) {
        return ServiceManager.getInstance().getService(context, StorageService.class).getString(KEY_CERT_SIGN, "");
    }

    public String getCardId(Context context) {
        return ServiceManager.getInstance().getService(context, StorageService.class).getString(KEY_CARD_ID, "");
    }

    /**
     * Removes the six certification entries, so later reads fall back to their defaults (Never,
     * NotPaid, empty strings); the age-limit flag is not among the removed keys and keeps its
     * value.
     */
    public void clear(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        storageService.remove(KEY_DEPOSIT_STATE);
        storageService.remove(KEY_CERT_STATE);
        storageService.remove(KEY_NAME);
        storageService.remove(KEY_REAL_NAME);
        storageService.remove(KEY_CARD_ID);
        storageService.remove(KEY_CERT_SIGN);
    }

    public void clearCertSign(Context context) {
        ServiceManager.getInstance().getService(context, StorageService.class).remove(KEY_CERT_SIGN);
    }

    public void clearDeposit(Context context) {
        ServiceManager.getInstance().getService(context, StorageService.class).remove(KEY_DEPOSIT_STATE);
    }

    public void clearCert(Context context) {
        ServiceManager.getInstance().getService(context, StorageService.class).remove(KEY_CERT_STATE);
    }

    public void clearName(Context context) {
        ServiceManager.getInstance().getService(context, StorageService.class).remove(KEY_NAME);
    }


    /**
     * Fetches certification info over HTTP and, on success, overwrites the stored signature, cert
     * state, deposit state and age-limit flag before notifying the callback, so the callback runs
     * after storage is updated.
     */
    public void queryUserCertInfo(final Context context, final Callback callback) {
        HttpManager.getInstance().performRequest(new UserCertInfoReq(), new HttpCallback<UserCertInfo>() {
            @Override
            public void onSuccess(UserCertInfo info) {
                handleUserCertInfo(info);
            }

            void handleUserCertInfo(UserCertInfo info) {
                saveCertSign(context, info.certSign);
                // Any non-zero certStatus becomes DONE, so this path stores only NEVER or DONE,
                // never PENDING or FAIL; a status of 2, for example, is saved as DONE.
                saveCertState(context, info.certStatus == 0 ? CERT_STATE_NEVER : CERT_STATE_DONE);

                // The deposit collapses the same way: hasDeposit 0 is NOT_PAID and any other value
                // is PAID.
                saveDepositState(context, info.hasDeposit == 0 ? DEPOSIT_NOT_PAID : DEPOSIT_PAID);
                // A non-zero checkStatus sets the age-limit flag to true.
                saveAgeLimit(context, info.checkStatus != 0);
                // The callback is optional; storage is updated even when it is null.
                if (callback != null) {
                    callback.success(info);
                }
            }

            @Override
            public void onFail(int errCode, String failMsg) {
                if (callback != null) {
                    callback.fail();
                }
            }
        });
    }


}
