/*
 * Exposes login state and runs identity-card verification. Phone, token, uid and login status are
 * read straight from LoginFacade. Verification sends the login token, card number, name and the
 * "ebike" business tag to the user-center API, which is built from the HTTP service acquired in
 * attachContext. The host provider's name picks the debug or production endpoint, and results go
 * back through the caller's UCenterCallback.
 */
package com.didi.bike.services.baseserviceimpl.passport;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.ebike.data.cert.UCenterApi;
import com.didi.bike.ebike.data.cert.UCenterApiWrapper;
import com.didi.bike.services.data.VerifyCardIdentityResult;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.passport.UCenterCallback;
import com.didi.one.login.LoginFacade;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@ServiceProvider(value = PassportService.class)
public class PassportServiceImpl implements PassportService {

    private HttpService httpService;

    @Override
    public void attachContext(Context context) {
        // getUCenterApi depends on this field, so attachContext must run before
        // requestVerifyIdentity.
        httpService = ServiceManager.getInstance().getService(context, HttpService.class);
    }

    @Override
    public void requestVerifyIdentity(String cardNo, String userName, final UCenterCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The current login token goes in as "ticket" so the server can tie the check to the
        // signed-in user.
        params.put("ticket", LoginFacade.getToken());
        params.put("id_no", cardNo);
        params.put("name", userName);
        params.put("biz", "ebike");
        // The API is rebuilt for each request, so a change of environment applies to the next
        // call.
        getUCenterApi().verifyCardIdentity(params, new RpcService.Callback<VerifyCardIdentityResult>() {
            @Override
            public void onSuccess(VerifyCardIdentityResult verityCardIdentityResult) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(verityCardIdentityResult);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    // Transport failures carry no server code, so -1 stands in alongside the
                    // exception message.
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isLoginValid(String cause) {
        // The cause argument is not used; validity is only whether LoginFacade reports a current
        // login.
        return LoginFacade.isLoginNow();
    }

    @Override
    public String getPhone() {
        return LoginFacade.getPhone();
    }

    @Override
    public String getToken() {
        return LoginFacade.getToken();
    }

    @Override
    public String getUid() {
        return LoginFacade.getUid();
    }

    private UCenterApi getUCenterApi() {
        EnvService envService = ServiceManager.getInstance().getService(null, EnvService.class);
        HostProvider hostProvider = envService.getHostProvider("ebike");
        // Only host names "Test" and "Stable" select the debug endpoint; any other name, null
        // included, selects production.
        boolean isDebugEnv = TextUtils.equals(hostProvider.getName(), "Test") ||
                TextUtils.equals(hostProvider.getName(), "Stable");
        UCenterApi api = httpService.loadService(new UCenterApiWrapper(isDebugEnv));
        return api;
    }
}
