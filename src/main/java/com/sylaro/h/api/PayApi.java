/*
 * Requests Alipay payment info from the server in one of two ways: by order id with payType "1",
 * or by order number and amount with payType "2". Both go to the single PAY_URLS entry through
 * ApiClient.sendRequest with request code 120 and the current access token.
 */
package com.sylaro.h.api;

import com.sylaro.callback.ApiClient;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

public class PayApi {
    public static final String BASE_URL = "http://www.shop.example:8080/";

    public static final String[] PAY_URLS = new String[] {
        BASE_URL + "server/api/pay/custom/getAlipayPayInfoStr"
    };

    // 调用日志中查看
    static final AppLogger LOGGER = AppLogger.getLogger(UserApi.class);

    public static final int ALIPAY_CODE = 120;
    /**
     * ALIPAY_AMOUNT_CODE equals ALIPAY_CODE, so both methods resolve to PAY_URLS index 0 and are
     * sent with the same code.
     */
    public static final int ALIPAY_AMOUNT_CODE = ALIPAY_CODE;

    /**
     * 阿里支付
     */
    public static void getAlipayPayInfo(ResponseListener responder, String orderId, String name, String description) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        //支付方式：1为指定订单号，2为指定金额
        params.put("payType", "1");
        params.put("productName", name);
        params.put("productDesc", description);
        // "" + orderId sends a null orderId as the text "null".
        params.put("orderId", "" + orderId);

        String url = PAY_URLS[urlIndex(ALIPAY_CODE)];
        int requestCode = ALIPAY_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    public static void getAlipayPayInfoByAmount(ResponseListener responder, String name, String description, String orderNo, double amount) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        //1为指定订单号，2为指定金额
        params.put("payType", "2");
        params.put("productName", name);
        params.put("productDesc", description);
        params.put("orderNo", "" + orderNo);
        // The double is converted to text, so 12.5 is sent as "12.5" and 10 as "10.0".
        params.put("amount", "" + amount);

        String url = PAY_URLS[urlIndex(ALIPAY_AMOUNT_CODE)];
        int requestCode = ALIPAY_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * Subtracts 120, so only code 120 yields a valid index, 0.
     */
    private static int urlIndex(int code) {
        return code - ALIPAY_CODE;
    }
}
