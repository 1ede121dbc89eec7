/*
 * Keeps the rider's certification state for the app as a single shared instance, with each value
 * persisted under a fixed key in StorageService. requestCertInfo sends the current city id to the
 * server, then stores the returned CertInfo through setCertInfo and the no-auth-riding flag before
 * notifying the caller. The read methods (needCert, getStatus, getIdNumber and the others) only
 * consult storage, so they reflect the last successful response or setCertInfo call. needRequest
 * is the one piece of state held in memory.
 */
package com.didi.bike.htw.data.cert;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.storage.StorageService;

public class BikeCertManager {
    public static final int ERROR_NO_LOCATION = 677003;

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so concurrent first calls still see a single instance.
     */
    private static class InstanceHolder {
        private static BikeCertManager instance = new BikeCertManager();
    }

    /**
     * This flag lives only in memory, starts as false and is lost when the process restarts. Only
     * setNeedRequest changes it; requestCertInfo never reads or writes it.
     */
    private boolean needRequest;

    public boolean needRequestServer() {
        return this.needRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    /**
     * Returns the value that setNoAuthRiding last persisted, which every successful
     * requestCertInfo overwrites, or false if nothing was ever stored.
     */
    public boolean noAuthRiding(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context,
                StorageService.class);
        return storageService.getBoolean("key_no_auth_riding", false);
    }

    public void setNoAuthRiding(Context context, boolean noAuthRiding) {
        StorageService storageService = ServiceManager.getInstance().getService(context,
                StorageService.class);
        storageService.putBoolean("key_no_auth_riding", noAuthRiding);
    }

    /**
     * Applies the same status rule as CertInfo.needCert to the stored status, but answers false
     * whenever no-auth riding is allowed. For example, status 3 with the flag false gives true,
     * and status 2 gives false. After clear, the missing status defaults to NOT_CERT, so the
     * result is true unless the flag is set.
     */
    public boolean needCert(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        int status = storageService.getInt("key_cert_status",
                CertInfo.NOT_CERT);
        boolean needHKCert = status == CertInfo.NOT_CERT || status == CertInfo.REAL_NAME_CERT_DONE;
        boolean needMainlandCert =
                status == CertInfo.HK_CERT_CHECKING || status == CertInfo.HK_CERT_FAILED;
        return !storageService.getBoolean("key_no_auth_riding", false)
                && (needHKCert || needMainlandCert);
    }

    /**
     * True only for stored status 0 or 1, the same set as the HK branch of needCert; the
     * no-auth-riding flag is not consulted here.
     */
    public boolean isInMainlandCert(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        int status = storageService.getInt("key_cert_status",
                CertInfo.NOT_CERT);
        return status == CertInfo.NOT_CERT || status == CertInfo.REAL_NAME_CERT_DONE;
    }

    /**
     * Returns "" when no id number is stored; the name and sign getters below behave the same way.
     */
    public String getIdNumber(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        return storageService.getString("key_id_num", "");
    }

    public String getIdName(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        return storageService.getString("key_id_name", "");
    }

    public String getCertSign(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        return storageService.getString("key_id_info_sign", "");
    }

    /**
     * A null argument wipes all five certification keys. Otherwise each string is stored, or its
     * key is removed when the string is empty, so a value from an earlier call never survives.
     * Status and method are always overwritten.
     */
    public void setCertInfo(Context context, CertInfo certInfo) {
        if (certInfo == null) {
            clear(context);
            return;
        }
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        if (!TextUtils.isEmpty(certInfo.cardId)) {
            storageService.putString("key_id_num", certInfo.cardId);
        } else {
            storageService.remove("key_id_num");
        }

        if (!TextUtils.isEmpty(certInfo.realName)) {
            storageService.putString("key_id_name", certInfo.realName);
        } else {
            storageService.remove("key_id_name");
        }

        if (!TextUtils.isEmpty(certInfo.certSign)) {
            storageService.putString("key_id_info_sign", certInfo.certSign);
        } else {
            storageService.remove("key_id_info_sign");
        }
        storageService.putInt("key_cert_status", certInfo.certStatus);
        storageService.putInt("key_cert_method", certInfo.certMethod);
    }

    public int getStatus(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        int status = storageService.getInt("key_cert_status",
                CertInfo.NOT_CERT);
        return status;
    }

    /**
     * When no method is stored, the status constant NOT_CERT (0) is used as the default.
     */
    public int getMethod(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(
                context, StorageService.class);
        int status = storageService.getInt("key_cert_method",
                CertInfo.NOT_CERT);
        return status;
    }

    private BikeCertManager() {

    }

    public static BikeCertManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The city id is read synchronously from the map service's current location before the request
     * is sent. The callback may be null. On failure nothing is stored and the message text is
     * dropped, so the callback receives only the code.
     */
    public void requestCertInfo(final Context context, final Callback callback) {

        MapService mapService = ServiceManager.getInstance().getService(context, MapService.class);
        NewCertInfoQueryReq request = new NewCertInfoQueryReq();
        request.cityId = mapService.getLocationInfo().cityId;
        HttpManager.getInstance().<NewCertResponse>performRequest(request,
                new HttpCallback<NewCertResponse>() {
                    @Override
                    public void onSuccess(NewCertResponse response) {
                        handleResponse(response);
                    }

                    // Stored cert info is replaced only when the response carries it, so a
                    // response without it keeps the previous info. The nonAuthRide flag is always
                    // written, and is false if it is absent from the response. Storage is updated
                    // before the callback runs, so the callback already sees the new values.
                    void handleResponse(NewCertResponse response) {
                        if (response.userAuthResult != null) {
                            BikeCertManager.this.setCertInfo(context, response.userAuthResult);
                        }
                        BikeCertManager.this.setNoAuthRiding(context, response.nonAuthRide);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code);
                        }
                    }
                });
    }

    /**
     * Removes the five certification keys but leaves key_no_auth_riding, so needCert can still
     * return false after a clear.
     */
    public void clear(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        storageService.remove("key_id_num");
        storageService.remove("key_id_name");
        storageService.remove("key_id_info_sign");
        storageService.remove("key_cert_status");
        storageService.remove("key_cert_method");
    }

    public boolean hasSignedInfo(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        return !TextUtils.isEmpty(storageService.getString("key_id_info_sign", ""));
    }

    /**
     * Both the id number and the name must be non-empty; having only one of them gives false.
     */
    public boolean hasIdInfo(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        String id = storageService.getString("key_id_num", "");
        String name = storageService.getString("key_id_name", "");
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name);
    }
}
