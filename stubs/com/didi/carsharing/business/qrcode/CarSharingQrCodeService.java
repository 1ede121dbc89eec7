// Stand-in for another business's host class that ServiceRegistry registers under QrCodeBizService (host app not here).
package com.didi.carsharing.business.qrcode;

import android.content.Context;

import com.didi.sdk.scan.service.QrCodeBizService;

public class CarSharingQrCodeService implements QrCodeBizService {
    @Override
    public boolean handleResult(Context context, String result) {
        return false;
    }
}
