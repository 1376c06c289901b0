/*
 * Builds the endpoint URL strings the app sends its requests to, starting from host prefixes kept
 * in mutable static fields. The host getters re-read the AppSession credentials on each call. A
 * non-empty first value replaces the plain-HTTP host, and a non-empty second value replaces the
 * HTTPS host. That replacement stays in the static fields for later calls. Most endpoint getters
 * append a path to getHttpsAdminUrl(), and a few append to getHttpsApiUrl() without the admin
 * segment. The login and comment getters read httpsUgApiUrl directly, so they see a session host
 * only after getHttpsApiUrl() has run once.
 */
package com.dorrorel.dinner_distribution.tools;

import com.dorrorel.dinner_distribution.app.AppSession;

public class ApiUrls {

    /**
     * Final and never touched by the credential checks below; WeChatShare falls back to the same
     * literal when it has no link.
     */
    public static final String appWebsite = "http://app.vendor.example";

    public static String apiHost = "http://api.vendor.example/";
    /**
     * Derived once at class load from apiHost; later assignments to apiHost leave it unchanged,
     * and only getApiUrl() rewrites it.
     */
    public static String ugApiUrl = apiHost + "ug/shipper/v1/";
    /**
     * Set only at class load; getAdminUrl() builds its result from apiHost instead, so this field
     * keeps the startup host.
     */
    public static String adminApiUrl = ugApiUrl + "admin/";
    /**
     * Fixed string with the zh path in place of ug; no getter here rebuilds it from a session
     * host.
     */
    public static String zhAdminApiUrl = "http://api.vendor.example/" + "zh/shipper/v1/" + "admin/";

    public static String httpsApiHost = "https://api.vendor.example/";
    /**
     * Rewritten only by getHttpsApiUrl(); getLoginUrl() and the comment getters read it as it
     * stands at the time of their call.
     */
    public static String httpsUgApiUrl = httpsApiHost + "ug/shipper/v1/";
    public static String httpsAdminApiUrl = httpsUgApiUrl + "admin/";
    /**
     * Built at class load from the default HTTPS host and not refreshed from the session.
     */
    public static String httpsZhAdminApiUrl = httpsApiHost + "zh/shipper/v1/" + "admin/";

    public static final int getHttpsProtocolVersion() {
        return 2;
    }

    public static final String getAdminUrl() {
        // Uses the session host only when credentials exist and the first value is non-null and
        // non-empty. Otherwise apiHost keeps whatever it last held, which may be a host set by an
        // earlier call. No separator is added, so the host must end with a slash: a first value of
        // "host/" yields "host/ug/shipper/v1/admin/".
        if (AppSession.getInstance().getCredentials() != null && AppSession.getInstance().getCredentials().getFirst() != null && !AppSession.getInstance().getCredentials().getFirst().equals("")) {
            apiHost = AppSession.getInstance().getCredentials().getFirst();
            // DebugLog.logEvent has an empty body, so this line produces no output.
            DebugLog.logEvent(apiHost + "BaseHttpUrl");
        }
        // Rebuilds the path from apiHost instead of returning adminApiUrl, so an override is
        // reflected; ugApiUrl is not touched here.
        return apiHost + "ug/shipper/v1/admin/";
    }

    public static final String getHttpsAdminUrl() {
        // Same check as getAdminUrl(), but on the second credential value and the HTTPS host.
        // Nearly every endpoint getter below calls this method, so each of them re-reads the
        // session.
        if (AppSession.getInstance().getCredentials() != null && AppSession.getInstance().getCredentials().getSecond() != null && !AppSession.getInstance().getCredentials().getSecond().equals("")) {
            httpsApiHost = AppSession.getInstance().getCredentials().getSecond();
            DebugLog.logEvent(httpsApiHost + "BaseHttpsURL");
        }
        return httpsApiHost + "ug/shipper/v1/admin/";
    }

    public static final String getApiUrl() {
        // Unlike getAdminUrl(), this updates both apiHost and ugApiUrl, so the stored base follows
        // the session host. With no usable credential it returns ugApiUrl as last stored.
        if (AppSession.getInstance().getCredentials() != null && AppSession.getInstance().getCredentials().getFirst() != null && !AppSession.getInstance().getCredentials().getFirst().equals("")) {
            apiHost = AppSession.getInstance().getCredentials().getFirst();
            ugApiUrl = apiHost + "ug/shipper/v1/";
            DebugLog.logEvent(ugApiUrl + "DistributionUrl");
        }
        return ugApiUrl;
    }

    public static final String getHttpsApiUrl() {
        // Updates httpsApiHost and httpsUgApiUrl together. This is the only method that refreshes
        // httpsUgApiUrl, which getLoginUrl() and the comment getters read without calling it.
        if (AppSession.getInstance().getCredentials() != null && AppSession.getInstance().getCredentials().getSecond() != null && !AppSession.getInstance().getCredentials().getSecond().equals("")) {
            httpsApiHost = AppSession.getInstance().getCredentials().getSecond();
            httpsUgApiUrl = httpsApiHost + "ug/shipper/v1/";
            DebugLog.logEvent(httpsUgApiUrl + "DistributionHttpsUrl");
        }
        return httpsUgApiUrl;
    }

    public static String getEmptyUrl() {
        return "";
    }

    public static String getListUrl() {
        return getHttpsAdminUrl() + "list";
    }

    public static String getMyOrderListUrl() {
        return getHttpsAdminUrl() + "my-order-list";
    }

    public static String getOrderListUrl() {
        return getHttpsAdminUrl() + "order-list";
    }
    public static String getGrabOrderCountUrl() {
        return getHttpsAdminUrl() + "grab-order-count";
    }
    public static String getOrderListByStreetUrl() {
        return getHttpsAdminUrl() + "order-list-by-street";
    }

    public static String getCheckOutUrl() {
        return getHttpsAdminUrl() + "check-out";
    }

    public static String getBackOrderUrl() {
        return getHttpsAdminUrl() + "back-order";
    }

    public static String getChangeOrderStateUrl() {
        return getHttpsAdminUrl() + "change-order-state";
    }

    public static String getFinishedOrderUrl() {
        return getHttpsAdminUrl() + "finished-order";
    }


    public static String getFailOrderUrl() {
        return getHttpsAdminUrl() + "fail-order";
    }

    public static String getAdminUrlText() {
        // Appends nothing, so the result equals getHttpsAdminUrl() itself.
        return getHttpsAdminUrl() + "";
    }

    public static String getCreateOrderUrl() {
        return getHttpsAdminUrl() + "order/create";
    }

    public static String getDelHistoryOrderUrl() {
        return getHttpsAdminUrl() + "order/del-history-order";
    }

    public static String getUnsubscribeOrderUrl() {
        return getHttpsAdminUrl() + "order/unsubscribe";
    }

//上面是订单orderApi
//下面是用户userApi

    public static String getChangeProfileUrl() {
        return getHttpsAdminUrl() + "user/change-profile";
    }

    public static String getAddAddressUrl() {
        return getHttpsAdminUrl() + "user/add-address";
    }

    public static String getHistoryAddressUrl() {
        return getHttpsAdminUrl() + "user/history-address";
    }

    public static String getDeleteAddressUrl() {
        return getHttpsAdminUrl() + "user/delete-address";
    }

    public static String getStoreCollectUrl() {
        return getHttpsAdminUrl() + "user/store-collect";
    }

    public static String getFoodCollectsUrl() {
        return getHttpsAdminUrl() + "user/food-collects";
    }

    public static String getPointsLogUrl() {
        return getHttpsAdminUrl() + "user/points-log";
    }

    public static String getAccountingLogsUrl() {
        return getHttpsAdminUrl() + "user/accounting-logs";
    }

    public static String getAddStoreCollectUrl() {
        return getHttpsAdminUrl() + "user/add-store-collect";
    }

    public static String getAddFoodCollectUrl() {
        return getHttpsAdminUrl() + "user/add-food-collect";
    }

    public static String getRemoveStoreCollectUrl() {
        return getHttpsAdminUrl() + "user/remove-store-collect";
    }

    public static String getRemoveFoodCollectUrl() {
        return getHttpsAdminUrl() + "user/remove-food-collect";
    }

    public static String getAvatarUrl() {
        return getHttpsAdminUrl() + "user/avatar";
    }

    public static String getHelpUnderstandUrl() {
        return getHttpsAdminUrl() + "help/help-understand";
    }

//下面是终端terminalApi

    public static String getStartPageUrl() {
        return getHttpsAdminUrl() + "terminal/start-page";
    }

    public static String getTerminalShowUrl() {
        // Built on getHttpsApiUrl(), so the path has no admin segment, unlike
        // getTerminalShowType1Url() below.
        return getHttpsApiUrl() + "terminal/show";
    }

    public static String getTerminalShowType1Url() {
        return getHttpsAdminUrl() + "terminal/show?type=1";
    }

    public static String getAboutUrl() {
        return getHttpsAdminUrl() + "about/detail?type=3";
    }

    public static String getAboutType4Url() {
        return getHttpsAdminUrl() + "about/detail?type=4";
    }


    public static String getLoginUrl() {
        // Reads the field without checking the session. It carries a credential-supplied host only
        // if getHttpsApiUrl() has already run in this process; otherwise it holds the class-load
        // default.
        return httpsUgApiUrl + "oauth/login";
    }

    public static String getRegisterUrl() {
        return getHttpsAdminUrl() + "oauth/register";
    }

    public static String getSendVerifyCodeUrl() {
        // Produces the same string as getSendCodeUrl(); both go through getHttpsApiUrl() without
        // the admin segment.
        return getHttpsApiUrl() + "oauth/send-code";
    }

    public static String getRefreshTokenUrl() {
        return getHttpsApiUrl() + "oauth/refresh-token";
    }


//下面是州的城市stateApi

    public static String getCityListUrl() {
        return getHttpsAdminUrl() + "city/list";
    }

    public static String getAreaListUrl(String cityCode) {
        // The argument is joined as a path segment without encoding, and a null cityCode becomes
        // the text "null". For example, cityCode "12" gives the admin base plus "area/list/12".
        return getHttpsAdminUrl() + "area/list/" + cityCode;
    }

    public static String getStreetListUrl(String areaCode) {
        return getHttpsAdminUrl() + "street/list/" + areaCode;
    }


    public static String getBuildingListByStreetUrl(String streetId) {
        return getHttpsAdminUrl() + "building/list-by-street/" + streetId;
    }

//下面是大楼buildingApi

    public static String getBuildingListByLocationUrl() {
        return getHttpsAdminUrl() + "building/list-by-location";
    }

    public static String getBuildingNameUrl() {
        return getHttpsAdminUrl() + "building/building-name";
    }


    public static String getStatisticsUrl() {
        return getHttpsAdminUrl() + "statistics";
    }

    public static String getStatisticDetailUrl() {
        return getHttpsAdminUrl() + "statistic-detail";
    }

    public static String getAdminOrderListUrl() {
        return getHttpsAdminUrl() + "admin-order-list";
    }


    public static String getRestaurantShowUrl() {
        // Ends with a slash, while the restaurant home and foods, rock and discount getters below
        // end with '?', leaving an id or query pairs to be appended to the returned string.
        return getHttpsAdminUrl() + "restaurant/show/";
    }

    public static String getRestaurantHomeUrl() {
        return getHttpsAdminUrl() + "restaurant/home?";
    }

    public static String getRestaurantFoodsUrl() {
        return getHttpsAdminUrl() + "restaurant/foods?";
    }


    public static String getFoodsShowUrl() {
        return getHttpsAdminUrl() + "foods/show";
    }

    public static String getRockFoodsUrl() {
        return getHttpsAdminUrl() + "foods/rock?";
    }

    public static String getDiscountFoodsUrl() {
        return getHttpsAdminUrl() + "preferential/discount-foods?";
    }


    public static String getFoodsListUrl() {
        return getHttpsAdminUrl() + "foods/list";
    }


    /**
     * 酒店营召牌照
     */
    public static String getLicenseBusinessListUrl() {
        return getHttpsAdminUrl() + "license-business/list";
    }


    public static String getHelpListUrl() {
        return getHttpsAdminUrl() + "help/list";
    }

    public static String getHelpDetailUrl(int helpId) {
        // helpId is written as a decimal query value: helpId 7 gives the admin base plus
        // "help/detail?help_id=7".
        return getHttpsAdminUrl() + "help/detail?help_id=" + helpId;
    }

    public static String getSendCodeUrl() {
        return getHttpsApiUrl() + "oauth/send-code";
    }

    public static String getFeedbackListUrl() {
        return getHttpsAdminUrl() + "feedback/list";
    }

    public static String getFeedbackSaveUrl() {
        return getHttpsAdminUrl() + "feedback/save";
    }

    public static String getFeedbackCommitUrl() {
        return getHttpsAdminUrl() + "feedback/commit";
    }

    public static String getAboutDetailUrl(int detailId) {
        // detailId goes into the type query value, so 3 and 4 reproduce getAboutUrl() and
        // getAboutType4Url().
        return getHttpsAdminUrl() + "about/detail?type=" + detailId;
    }

    public static String getAboutType5Url() {
        // Uses a fixed HTTPS host and a path with neither shipper nor admin segments, so session
        // credentials never change this URL. The int 5 is appended as text, ending it with
        // "type=5".
        return "https://api.vendor.example/" + "ug/v1/about/detail?type="+5;
    }

    public static String getTakeTimeListUrl() {
        return getHttpsAdminUrl()+"order/take-time-list";
    }

    public static String getAudioSearchUrl() {
        return getHttpsAdminUrl() + "search/audio-words";
    }

    public static String getStoreApplyCreateUrl() {
        return getHttpsAdminUrl() + "store-apply/create";
    }

    public static String getOrderDetailQueryUrl() {
        return getHttpsAdminUrl() + "order/order-detail";
    }
    public static String getTakeOrderUrl() {
        return getHttpsAdminUrl()  + "take-order";
    }

    public static String getOrderCommentUrl() {
        return getHttpsAdminUrl() + "order/order-comment";
    }
    public static String getOrderDetailUrl() {
        return getHttpsAdminUrl() + "order-detail";
    }




    public static String getPayParamUrl() {
        return getHttpsAdminUrl() + "payment/pay-param";
    }
    public static String getPayUrl() {
        return getHttpsAdminUrl() + "payment/pay";
    }

    public static String getRechargePayParamUrl() {
        return getHttpsAdminUrl() + "payment/recharge-pay-param";
    }

    public static String getUpdateProfileUrl() {
        return getHttpsAdminUrl() + "update-profile";
    }

    public static String getChangePasswordUrl() {
        return getHttpsAdminUrl() + "change-password";
    }

    public static String getRebindWechatUrl() {
        return getHttpsAdminUrl() + "rebind-wechat";
    }


//下面是评论接口
    public static String getCommentListUrl() {
        // Reads httpsUgApiUrl directly, as getLoginUrl() does, so these three comment URLs share
        // its dependence on an earlier getHttpsApiUrl() call.
        return httpsUgApiUrl + "comment/list";
    }

    public static String getCommentTipUrl() {
        return httpsUgApiUrl + "comment/tip";
    }

    public static String getUpdateReadTimeUrl() {
        return httpsUgApiUrl + "comment/update-read-time";
    }


//上面是评论接口

}
