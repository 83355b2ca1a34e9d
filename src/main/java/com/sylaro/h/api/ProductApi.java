/*
 * Sends four requests: single product lookup, product list, comment list and comment creation.
 * Each method logs its name, fills an AjaxParams form with the current
 * MainApplication.accessToken, takes a path from PRODUCT_URLS by a literal index, and calls
 * ApiClient.sendRequest with the matching request code. The paths are server-relative strings with
 * no host part.
 */
package com.sylaro.h.api;

import com.sylaro.callback.ApiClient;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

public class ProductApi {
    /**
     * Positions 0 to 3 line up with GET_PRODUCT_CODE through CREATE_COMMENT_CODE. Each method
     * indexes this array with a literal, so reordering it means changing those literals too.
     */
    private static final String[] PRODUCT_URLS = new String[] {
        "/server/api/lp/public/getProduct",
        "/server/api/lp/public/getProducts",
        "/server/api/comment/public/getComments",
        "/server/api/comment/custom/createComment"
    };

    /**
     * PRODUCT_BASE_CODE holds the same value as GET_PRODUCT_CODE.
     */
    public static final int PRODUCT_BASE_CODE = 0;
    public static final int GET_PRODUCT_CODE = 0;
    public static final int GET_PRODUCTS_CODE = GET_PRODUCT_CODE + 1;
    public static final int GET_COMMENTS_CODE = GET_PRODUCT_CODE + 2;
    public static final int CREATE_COMMENT_CODE = GET_PRODUCT_CODE + 3;

    // 调用日志中查看
    private static AppLogger LOGGER = AppLogger.getLogger();

    /**
     * 获取商品
     */
    public static void getProduct2(int id, ResponseListener responder) {
    	
    	LOGGER.debug("getProduct()");

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("id", id + "");
        params.put("access_token", MainApplication.accessToken);
        
        String url = PRODUCT_URLS[0];
        int requestCode = GET_PRODUCT_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 取得商品列表
     */
    public static void getProducts2(int channel, ResponseListener responder) {
    	
    	LOGGER.debug("getProducts()");

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // Only channel varies here. The request always asks for page 1 of six items, with an empty
        // keyword and sortId "0".
        params.put("channel", channel+"");
        params.put("pageIndex", "1");
        params.put("keyword", "");
        params.put("pageSize", 6 + "");
        params.put("sortId", "0");
        params.put("access_token", MainApplication.accessToken);
        
        String url = PRODUCT_URLS[1];
        int requestCode = GET_PRODUCTS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 取得全部评论
     */
    public static void getComments2(int pageIndex, int pageSize, int articleId, ResponseListener responder) {
    	
    	LOGGER.debug("getComments()");
    	
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // Comments are fetched with channel fixed at "20", and articleId picks whose comments are
        // listed.
        params.put("channel", "20");
        params.put("articleId", "" + articleId);
        
        String url = PRODUCT_URLS[2];
        int requestCode = GET_COMMENTS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 新增评论
     */
    public static void createComment(String content, int score, int orderId, ResponseListener responder) {
    	
    	LOGGER.debug("getCreateComment()");

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("content", content);
        params.put("channel", "20");
        // orderId is sent under the articleId key with channel "20". The int score goes out as its
        // decimal string, so 5 becomes "5".
        params.put("articleId", orderId+"");
        params.put("score", score+"");
        
        String url = PRODUCT_URLS[3];
        int requestCode = CREATE_COMMENT_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
}
