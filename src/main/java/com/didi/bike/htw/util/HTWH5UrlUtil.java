/*
 * Builds URLs for the bike H5 pages from a base host that depends on the environment. getCommonURL
 * chooses one of the URL_* constants from H5Urls by the name of the env service host provider.
 * getURLPrefix adds the passenger page's hash route, and route names such as repairs and
 * insuranceDocument are appended after it. Pages that are not routes add their own path to the
 * common base. The fee detail URL chooses a test or live host through LoginAPI and adds the
 * encoded id of the current order.
 */
package com.didi.bike.htw.util;

import android.text.TextUtils;

import com.didi.bike.base.h5.H5Urls;
import com.didi.bike.ble.nokelock.utils.EncodeUtils;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.one.login.net.LoginAPI;
import com.didi.onecar.utils.UrlBuilder;

public class HTWH5UrlUtil extends H5Urls {


    public static final String INSURANCE = "insuranceDocument";

    public static final String USER_AGREEMENT = "userAgreement";

    public static final String REPAIR = "repairs";

    public static final String NOVICE_GUIDE = "/m/noviceGuide.html";
    public static final String CITY_GUIDANCE = "/m/cityGuaidance.html";
    public static final String GETCARD = "/m/htwVoucher.html#/getVoucher";


    /**
     * 帮助中心地址
     */
    private static String getHelpHost() {
        // Chooses between a test host and the live help host depending on whether the env service
        // reports a test environment for the "ofo" key.
        String url = null;
        EnvService envService = (EnvService) ServiceManager.getInstance().getService(null, EnvService.class);
        if (envService.isTest("ofo")) {
            url = "http://10.94.106.183:8882";
        } else {
            url = "https://help.example";
        }

        return url;
    }

    /**
     * getRepair("B1", "O9") gives the prefix + "repairs?orderId=O9&vehicleId=B1". The values are
     * appended exactly as passed.
     */
    public static String getRepair(String bikeNo, String orderId) {
        StringBuilder strB = new StringBuilder(getURLPrefix() + REPAIR);
        strB.append("?orderId=").append(orderId);
        strB.append("&vehicleId=").append(bikeNo);
        return strB.toString();
    }


    /**
     * 保险文案URL
     */
    public static String getInsurance() {
        StringBuilder ui = new StringBuilder(getURLPrefix());
        ui.append(INSURANCE);
        return ui.toString();
    }

    /**
     * 新手引导页面
     */
    public static String getWelcomeUrl() {
        StringBuilder ui = new StringBuilder(getCommonURL());
        ui.append(NOVICE_GUIDE);
        return ui.toString();
    }

    /**
     * 领取优惠券页面
     */
    public static String getTakeOverPage() {
        StringBuilder ui = new StringBuilder(getCommonURL());
        ui.append(GETCARD);
        return ui.toString();
    }

    /**
     * 城市开通指南页面
     */
    public static String getCityOpenPage() {
        StringBuilder ui = new StringBuilder(getCommonURL());
        ui.append(CITY_GUIDANCE);
        return ui.toString();
    }

    /**
     * 费用详情页面
     */
    public static String getFeeDetail() {
        String url = LoginAPI.isTestNow()
                ? "http://10.95.102.139:8082/passenger/apps/price/view-details-v2/index.html"
                : "https://page.example/passenger/apps/price/view-details-v2/index.html";
        Order data = BikeOrderManager.getInstance().getOrder();
        // With no current order, oid stays "" and the parameter is still added. Otherwise the
        // order id goes through EncodeUtils.base64Encode and then base64Encode2String.
        String oid = "";
        if (data != null) {
            byte[] origin = EncodeUtils.base64Encode(data.getOrderId());
            oid = EncodeUtils.base64Encode2String(origin);
        }

        return new UrlBuilder(url)
                .addParam("istrip", "1")
                .addParam("oid", oid)
                .addParam("business_id", String.valueOf(309))
                .addParam("product_id", String.valueOf(309))
                .build();
    }

    public static String getBikeUserProtocolUrl() {
        return "https://static.example/static/dpubimg/dpub2_project_16965/index_16965.html";
    }


    public static String getURLPrefix() {
        return getCommonURL() + "/m/htwPassenger.html#/";
    }

    /**
     * 获取相关H5基础地址
     */
    public static String getCommonURL() {
        String commonUrl;
        EnvService envService = (EnvService) ServiceManager.getInstance().getService(null, EnvService.class);
        HostProvider hostProvider = envService.getHostProvider("ofo");
        // The names are compared exactly. Any name other than "Test", "Stable" or "PreOnline",
        // including null, falls through to the online URL.
        if (TextUtils.equals(hostProvider.getName(), "Test")) {
            commonUrl = URL_TEST;
        } else if (TextUtils.equals(hostProvider.getName(), "Stable")) {
            commonUrl = URL_STABLE;
        } else if (TextUtils.equals(hostProvider.getName(), "PreOnline")) {
            commonUrl = URL_PRE_ONLINE;
        } else {
            commonUrl = URL_ONLINE;
        }
        return commonUrl;
    }

}
