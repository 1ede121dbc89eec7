/*
 * Keeps the latest real-name certification response in a live-data field that screens observe
 * through getCertInfo, and refreshes it each time checkCertStatus asks the shared certification
 * manager.
 */
package com.didi.bike.htw.biz.cert;

import android.content.Context;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.Callback;
import com.didi.bike.htw.data.cert.NewCertResponse;

public class CertViewModel extends BaseViewModel {

    private BHLiveData<NewCertResponse> certInfo;

    public CertViewModel() {
        certInfo = generateLiveData();
    }

    public BHLiveData<NewCertResponse> getCertInfo() {
        return certInfo;
    }

    public void checkCertStatus(Context context) {
        BikeCertManager.getInstance().requestCertInfo(context, new Callback() {
            @Override
            public void onSuccess(NewCertResponse data) {
                certInfo.postValue(data);
            }

            @Override
            public void onFail(int errno) {
                // A failed request posts null instead of keeping the previous value, so observers
                // must read null as a failure; errno is not passed on.
                certInfo.postValue(null);
            }
        });
    }
}
