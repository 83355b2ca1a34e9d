/*
 * Holds the server bases and the endpoint URLs built from them by string concatenation when the
 * class loads. SITE_URL is the base without a port and SITE_PORT_URL is the base with port 8080.
 * VERSION is the default apiVersion that ApiClient sends.
 */
package com.sylaro.callback;

public class ApiUrls {
    public static final String VERSION = "2.0";
    
    public static final String SITE_URL = "http://www.app-server.example/";
    public static final String SITE_URL_ALT = "http://www.app-server.example/";
    public static final String SITE_PORT_URL = "http://www.app-server.example:8080/";
    public static final String SITE_PORT_URL_ALT = "http://www.app-server.example:8080/";
    /**
     * The mobile and user paths hang off the base without a port, while the coupon endpoints below
     * use the base with the port.
     */
    public static final String MOBILE_URL = SITE_URL + "ddhk/mobile/";
    public static final String USER_URL = SITE_URL + "ddhk/user/";
    /**
     * Ends with "?" so query parameters can be appended directly.
     */
    public static final String GET_CONFIG_URL = MOBILE_URL + "getconfig?";
    public static final String PUBLIC_SERVER_URL = SITE_PORT_URL + "server/public";
    
    public static final String GET_COUPONS_URL = SITE_PORT_URL + "server/api/coupon/public/getCoupons";
    public static final String GET_COUPON_DETAIL_URL = SITE_PORT_URL + "server/api/coupon/public/getCouponDetail";
    public static final String OBTAIN_COUPON_URL = SITE_PORT_URL + "server/api/coupon/custom/obtainCoupon";
    public static final String GET_MY_COUPONS_URL = SITE_PORT_URL + "server/api/coupon/custom/getMyCoupons";
    public static final String GET_COUPON_CATEGORIES_URL = SITE_PORT_URL + "server/api/coupon/public/getCouponCategorys";
}
