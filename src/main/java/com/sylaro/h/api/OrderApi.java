/*
 * Builds and sends the order and order-comment requests to the shop server. Each sending method
 * fills an AjaxParams form, picks its URL from ORDER_URLS by passing its request code through
 * urlIndex, and hands the URL, form, code and listener to ApiClient.sendRequest. Each form that
 * carries access_token reads MainApplication.accessToken at the moment of the call, so the token
 * must already be stored. Because the codes double as array positions, the order of ORDER_URLS
 * must match the code constants.
 */
package com.sylaro.h.api;

import android.view.View;

import com.sylaro.callback.ApiClient;
import com.sylaro.callback.ListResponseHandler;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

/**
 * 订单API
 */
public class OrderApi {
    public static final String BASE_URL = "http://www.shop.example:8080/";

    /**
     * Entry i serves request code CREATE_ORDER_CODE + i. For example, GET_ORDER_DETAIL_CODE 3
     * selects index 3, the getOrderDetail path. Inserting or reordering entries moves every later
     * method onto a different endpoint.
     */
    static final String[] ORDER_URLS = new String[] {
        BASE_URL + "server/api/order/custom/createOrder",
        BASE_URL + "server/api/order/custom/getMyOrders",
        BASE_URL + "server/api/order/custom/deleteOrder",
        BASE_URL + "server/api/order/custom/getOrderDetail",
        BASE_URL + "server/api/order/custom/updateOrder",
        BASE_URL + "server/api/comment/custom/createComment"
    };

    // 调用日志中查看
    static final AppLogger LOGGER = AppLogger.getLogger(OrderApi.class);

    /**
     * ORDER_BASE_CODE holds the same value as CREATE_ORDER_CODE. The codes 0 to 5 below run in the
     * same order as ORDER_URLS, and each is also passed to sendRequest with its request.
     */
    public static final int ORDER_BASE_CODE = 0;
    public static final int CREATE_ORDER_CODE = 0;
    public static final int GET_MY_ORDERS_CODE = CREATE_ORDER_CODE + 1;
    public static final int DELETE_ORDER_CODE = CREATE_ORDER_CODE + 2;
    public static final int GET_ORDER_DETAIL_CODE = CREATE_ORDER_CODE + 3;
    public static final int UPDATE_ORDER_CODE = CREATE_ORDER_CODE + 4;
    public static final int CREATE_ORDER_COMMENT_CODE = CREATE_ORDER_CODE + 5;

    /**
     * These two codes lie outside 0 to 5 and must never go through urlIndex. ORDER_URLS has only
     * six entries, so index 9 or 10 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int FETCH_JSON_CODE = 9;
    public static final int ORDER_COMMENT_DRAFT_CODE = 10;
    
    public static void fetchJson(ResponseListener responder) {
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
    	
    	// This call uses a bare relative path instead of an ORDER_URLS entry, and the form it
    	// sends is empty.
    	String url = "json2.html";
    	int requestCode = FETCH_JSON_CODE;       
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
    
    /**
     * 创建订单
     */
    public static void createOrder(ResponseListener responder, int productId, int productPlanId, String addName, String addPhone, String addEmail, String addDetail, int productQuantity) {
    	
    	// Numbers become strings by concatenation with "", so productQuantity 2 is sent as "2".
    	// The address fields go under ship* keys, with addDetail sent as shipAddress.
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("productId", "" + productId);
        params.put("planId", "" + productPlanId);
        params.put("shipAddress", addDetail);
        params.put("shipMobile", addPhone);
        params.put("shipName", addName);
        params.put("shipEmail", addEmail);
        params.put("productQuantity", "" + productQuantity);

        // urlIndex(0) returns 0, which is the createOrder endpoint.
        String url = ORDER_URLS[urlIndex(CREATE_ORDER_CODE)];
        int requestCode = CREATE_ORDER_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 获取我的订单
     */
    public static void getMyOrders(ResponseListener responder, int pageIndex, int pageSize, int currentStatus, String keyword, View loadView, View emptyView) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("currentStatus", "" + currentStatus);
        // The keyword is put as given, while paging and status values are converted to strings.
        params.put("keyword", keyword);

        String url = ORDER_URLS[urlIndex(GET_MY_ORDERS_CODE)];
        int requestCode = GET_MY_ORDERS_CODE;
        // The listener is wrapped in a ListResponseHandler built with loadView and emptyView.
        // ApiClient receives that handler, not responder itself.
        ListResponseHandler handler = new ListResponseHandler(responder, loadView, emptyView);
        ApiClient.sendRequest(url, params, requestCode, handler);
    }

    /**
     * 删除订单
     */
    public static void deleteOrder(ResponseListener responder, int orderId) {
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        // deleteOrder and getOrderDetail send the same two-field form (token and orderId) and
        // differ only in endpoint and code.
        params.put("orderId", "" + orderId);

        String url = ORDER_URLS[urlIndex(DELETE_ORDER_CODE)];
        int requestCode = DELETE_ORDER_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 获取订单详情
     */
    public static void getOrderDetail(ResponseListener responder, int orderId) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("orderId", "" + orderId);

        String url = ORDER_URLS[urlIndex(GET_ORDER_DETAIL_CODE)];
        int requestCode = GET_ORDER_DETAIL_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 修改订单
     */
    public static void updateOrder(ResponseListener responder, int isCommented, int orderId, int orderStatus) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        // isCommented, orderId and orderStatus are all sent together as decimal strings, so a
        // status change always restates the comment flag.
        params.put("isCommented", "" + isCommented);
        params.put("orderId", "" + orderId);
        params.put("orderStatus", "" + orderStatus);

        String url = ORDER_URLS[urlIndex(UPDATE_ORDER_CODE)];
        int requestCode = UPDATE_ORDER_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 增加订单评论
     */
    public static void createOrderComment(ResponseListener responder, String content, int chanel, int orderId, int articleId, float score) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        // "" + content turns a null content into the text "null" instead of leaving the value out.
        params.put("content", "" + content);
        // The parameter chanel is sent under the key channel.
        params.put("channel", "" + chanel);
        params.put("articleId", "" + articleId);
        params.put("orderId", "" + orderId);
        // The int cast drops the fraction toward zero before sending, so 4.7 is sent as "4" and
        // 0.9 as "0".
        params.put("score", "" + ((int)score));

        String url = ORDER_URLS[urlIndex(CREATE_ORDER_COMMENT_CODE)];
        int requestCode = CREATE_ORDER_COMMENT_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
    
    /**
     * 组装订单评论参数，不发送请求
     */
    public static void buildOrderComment(ResponseListener responder, String content, int chanel, int articleId) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("content", "" + content);
        params.put("channel", "" + chanel);
        params.put("articleId", "" + articleId);
        params.put("score", "5");
    }

    /**
     * Subtracts the first code to get the ORDER_URLS position. With CREATE_ORDER_CODE at 0 the
     * code comes back unchanged, so 5 maps to index 5, the createComment path.
     */
    private static int urlIndex(int code) {
        return code - CREATE_ORDER_CODE;
    }
}
