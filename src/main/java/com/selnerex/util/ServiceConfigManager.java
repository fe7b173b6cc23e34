/*
 * Builds every server URL from one base address read from the string resource server_url.
 * getInstance returns the instance held by ServiceConfigHolder. Each getter joins the base with a
 * fixed path through url, so changing the base moves every request at once. The base is fixed when
 * the instance is built.
 */
package com.selnerex.util;

import android.content.Context;

import com.selnerex.R;

/**
 * The server's address, read from the setting R.string.server_url, and the URL of each call.
 * context must be set (WifiApplication.onCreate) before the first getInstance.
 */
public class ServiceConfigManager {// {{{

    /**
     * Public and static, so it is assigned from outside this class.
     */
    public static Context context;

    /**
     * Always ends in "/", so the paths below are written without a leading slash.
     */
    private final String baseUrl;

    /**
     * Package-private, so only code in this package can build one.
     */
    ServiceConfigManager(Context context) {// {{{
        String url = context.getString(R.string.server_url);
        // Example: a base of "x/api" becomes "x/api/", and one already ending in "/" is kept as it
        // is.
        this.baseUrl = url.endsWith("/") ? url : url + "/";
    }// }}}

    public static ServiceConfigManager getInstance() {// {{{
        return ServiceConfigHolder.serviceConfig;
    }// }}}

    private String url(String path) {// {{{
        // Plain concatenation with no encoding and no query string; callers add their parameters
        // separately.
        return baseUrl + path;
    }// }}}

    public String getLoginUrl() { return url("user/login"); }
    public String getCodeUrl() { return url("user/code"); }
    public String getRegisterUrl() { return url("user/register"); }
    public String getResetPasswordUrl() { return url("user/resetpwd"); }
    public String getUpdateUserUrl() { return url("user/update"); }
    public String getUpdatePlaceUrl() { return url("user/updateplace"); }
    public String getUploadAvatarUrl() { return url("user/avatar"); }
    public String getFeedbackUrl() { return url("feedback"); }
    public String getProvinceUrl() { return url("region/province"); }
    public String getCityUrl() { return url("region/city"); }
    public String getAreaUrl() { return url("region/area"); }
    public String getMemberListUrl() { return url("member/list"); }
    public String getBecomeMemberUrl() { return url("member/join"); }
    public String getInformationUrl() { return url("msg/list"); }
    public String getHasMsgUrl() { return url("msg/hasnew"); }
    public String getVersionUrl() { return url("app/version"); }
    /**
     * Named getPerferUrl as it stands; it maps to the path coupon/mine.
     */
    public String getPerferUrl() { return url("coupon/mine"); }
    public String getCollectDiscountsUrl() { return url("collect/discounts"); }
    public String getCollectMerchantsUrl() { return url("collect/merchants"); }
    public String getDeleteCollectDiscountUrl() { return url("collect/discount/delete"); }
    public String getDeleteCollectMerchantUrl() { return url("collect/merchant/delete"); }
    public String getAddCollectUrl() { return url("collect/discount/add"); }
    public String getGetDiscountUrl() { return url("coupon/get"); }
    public String getCollectMerchantUrl() { return url("collect/merchant/add"); }
    public String getMerchantUrl() { return url("merchant"); }
    public String getDiscountListUrl() { return url("discount/list"); }
    public String getNearWiFiUrl() { return url("wifi/near"); }
    public String getShareWiFiUrl() { return url("wifi/share"); }
    public String getCheckWiFiUrl() { return url("wifi/check"); }
    public String getOrderMenuUrl() { return url("order/menu"); }
    public String getStatisticsUrl() { return url("stat/record"); }
    public String getAppDownloadUrl() { return url("app/download"); }
} // ServiceConfigManager }}}
