/*
 * Builds the web page addresses the ebike screens open, mostly by joining an environment-chosen
 * base address with a fixed page path and query parameters. getCommonURL asks the EnvService for
 * the "ebike" host provider on every call, so each builder that starts with it follows the current
 * environment. The two customer-service builders use a separate help base picked by the service's
 * test flag instead. The safety-riding page is a fixed address.
 */
package com.didi.bike.ebike.util;

import android.text.TextUtils;

import com.didi.bike.base.h5.H5Urls;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;

/**
 * Static helpers only; the URL_TEST, URL_STABLE and URL_PRE_ONLINE bases used below come from
 * H5Urls.
 */
public class BHH5Util extends H5Urls {
    public static final String USER_AGREEMENT = "/m/userAgreement.html";
    public static final String DEPOSIT = "/m/deposit.html#/deposit";
    public static final String GUIDE = "/m/guide.html";
    public static final String COST_DETAIL = "/m/costDetail.html";//费用详情
    public static final String CHARGE_RULE = "/m/chargeRule.html";//计费规则
    /**
     * The query that getRepair appends comes after the "#/report" fragment, so the parameters end
     * up inside the fragment part of the address.
     */
    public static final String REPORT = "/m/hmreport.html#/report";//hmreport.html#/report 

    private static final String safetyRidingUrl = "https://www.bikeoperator.example/market/safetyriding.html";
    protected static String URL_ONLINE = "https://www.bikeoperator.example";
    private static String operateRangePath = "/operateRange";
    private static String staticIndexPath = "/static/index.html";
    private static String helpIndexPath = "/static/helpIndex.html";


    public static String getUserAgreement() {
        return getCommonURL() + BHH5Util.USER_AGREEMENT;
    }

    public static String getBHDepositUrl() {
        return getCommonURL() + BHH5Util.DEPOSIT;
    }

    public static String getBHNewGuideUrl() {
        return getCommonURL() + BHH5Util.GUIDE;
    }

    public static String getCostDetail(String orderId) {
        StringBuilder costDetailUrl = new StringBuilder(getCommonURL() + BHH5Util.COST_DETAIL);
        // StringBuilder.append(String) writes a null orderId as the text "null".
        costDetailUrl.append("?orderId=").append(orderId);
        return costDetailUrl.toString();
    }


    /**
     * 查看计费规则
     * http://host/m/chargeRule.html
     * ?cityId=1
     */
    public static String getChargeRule(String cityId) {
        StringBuilder chargeRule = new StringBuilder(getCommonURL() + BHH5Util.CHARGE_RULE);
        chargeRule.append("?cityId=").append(cityId);
        return chargeRule.toString();
    }

    /**
     * 故障反馈
     * http://host/m/hmreport.html#/report
     * ?orderId=22634005206911116361 订单ID
     * &vehicleId=1 车辆ID
     * &cityId=33
     */
    public static String getRepair(String vehicleId, String orderId, int cityId) {
        // With vehicleId "1", orderId "22634005206911116361" and cityId 33, the result is base +
        // REPORT + "?orderId=22634005206911116361&vehicleId=1&cityId=33".
        StringBuilder url = new StringBuilder(getCommonURL() + BHH5Util.REPORT);
        url.append("?orderId=").append(orderId);
        url.append("&vehicleId=").append(vehicleId);
        url.append("&cityId=").append(cityId);
        return url.toString();
    }

    public static String getSecurityRidding() {
        return safetyRidingUrl;
    }

    /**
     * 运营范围
     * ?cityId=10109
     * &overRegionFee=100 大于0时才添加
     */
    public static String getOperateAreaUrl(int cityId, int overRegionFee) {
        StringBuilder url = new StringBuilder(getCommonURL() + operateRangePath);
        url.append("?cityId=").append(cityId);
        // With cityId 10109 and fee 0 the address ends at "?cityId=10109"; with fee 100 it gains
        // "&overRegionFee=100". Negative fees are dropped as well.
        if (overRegionFee > 0) {
            url.append("&overRegionFee=").append(overRegionFee);
        }
        return url.toString();
    }

    /**
     * 首页客服
     */
    public static String getCustomService(String token, double h, double w) {
        StringBuilder url = new StringBuilder(getHelpBaseUrl());
        url.append(staticIndexPath);
        url.append("?source=app_ddcck_home");
        url.append("&token=").append(token);
        // Doubles are appended in Double.toString form, so 29.88111 prints as "29.88111" but a
        // tiny value such as 0.0001 prints as "1.0E-4".
        url.append("&lat=").append(h);
        url.append("&lng=").append(w);
        url.append("&businessType=").append(37);
        return url.toString();
    }


    /**
     * 行程中客服
     * http://host/static/helpIndex.html
     * ?source=app_ddcck_xcz
     * &token=
     * &lat=29.88111&lng=100.00110
     * &businessType=37
     * &orderId=1231241241
     */
    public static String getCustomServiceOrder(String token, double h, double w, long orderId) {
        // Differs from getCustomService only in page path, source tag and the trailing orderId.
        StringBuilder url = new StringBuilder(getHelpBaseUrl());
        url.append(helpIndexPath);
        url.append("?source=app_ddcck_xcz");
        url.append("&token=").append(token);
        url.append("&lat=").append(h);
        url.append("&lng=").append(w);
        url.append("&businessType=").append(37);
        url.append("&orderId=").append(orderId);
        return url.toString();
    }

    private static String getHelpBaseUrl() {
        // Chosen by isTest("ebike") rather than by the host provider name that getCommonURL reads,
        // so the two bases can disagree about the environment.
        return ((EnvService) ServiceManager.getInstance().getService(null, EnvService.class)).isTest("ebike") ?
                "http://10.94.106.183:8882" : "https://help.rideservice.example";
    }

    /**
     * 保险条款
     * http://host/m/insuranceTerms.html?orderId=xxx
     */
    public static String getInsuranceCopy(long orderId) {
        return getCommonURL() + "/m/insuranceTerms.html?orderId=" + orderId;
    }

    /**
     * 保险条款
     * http://host/m/insuranceTerms.html
     */
    public static String getInsuranceCopy() {
        return getCommonURL() + "/m/insuranceTerms.html";
    }

    /**
     * http://host/m/hminpark.html?orderId=xxx
     */
    public static String getCheckInPark(long orderId) {
        return getCommonURL() + "/m/hminpark.html?orderId=" + orderId;
    }

    public static String getCommonURL() {
        // The service is looked up anew on every call, so an environment switch takes effect on
        // the next address built.
        HostProvider hostProvider = ((EnvService) ServiceManager.getInstance().getService(null, EnvService.class)).getHostProvider("ebike");
        String hostName = hostProvider.getName();
        // TextUtils.equals accepts null and compares exactly, so a null name or a name differing
        // only in case falls through to URL_ONLINE.
        if (TextUtils.equals(hostName, "Test")) {
            return URL_TEST;
        } else if (TextUtils.equals(hostName, "Stable")) {
            return URL_STABLE;
        } else if (TextUtils.equals(hostName, "PreOnline")) {
            return URL_PRE_ONLINE;
        } else {
            return URL_ONLINE;
        }
    }
}
