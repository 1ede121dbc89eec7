package com.didi.bike.ebike.data.cert;

import com.didi.bike.services.baseservice.http.RequestService;

public class UCenterApiWrapper implements RequestService<UCenterApi> {

    private boolean useTestServer = false;

    final String productionUrl = "https://auth.example";
    final String testUrl = "http://203.0.113.10:8809";


    public UCenterApiWrapper(boolean useTestServer) {
        this.useTestServer = useTestServer;
    }

    @Override
    public Class<UCenterApi> getService() {
        return UCenterApi.class;
    }

    @Override
    public String getUrl() {
        // True selects the plain-HTTP test host; false, the default, selects production. The
        // setting "bike.ucenter.url" points both at another server (runs and tests: this machine).
        return System.getProperty("bike.ucenter.url", useTestServer ? testUrl : productionUrl);
    }
}
