package com.didi.ofo.business.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.onecar.utils.UrlBuilder;

import java.util.Map;

/**
 * The ofo H5 pages, on the H5 host of the "ofo" environment.
 */
public class OfoH5Url {

    private static String getPage(String route) {
        return HTWH5UrlUtil.getCommonURL() + "/m/ofoPassenger.html#/" + route;
    }

    public static String getRedPacketUrl() {
        return getPage("redPacket");
    }

    public static String getQualifyUrl() {
        return getPage("qualify");
    }

    public static String getSecurityUrl() {
        return getPage("security");
    }

    public static String getCostRuleUrl() {
        return getPage("costRule");
    }

    public static String getUnlockUrl() {
        return getPage("unlock");
    }

    public static String getRepairUrl() {
        return getPage("repairs");
    }

    /**
     * Adds the user's token and each of params (may be null) to url; an empty url stays empty.
     */
    public static String getUrl(Context context, String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        UrlBuilder builder = new UrlBuilder(url).addParam("token", OfoLoginFacade.getInstance().getToken(context));
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.addParam(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }
}
