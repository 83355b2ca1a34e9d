/*
 * Sends one paged product search to the getProducts endpoint, with every query value supplied by
 * the caller, including the access token. The listener is wrapped in a ListResponseHandler that
 * also holds the loading and empty layouts.
 */
package com.sylaro.h.api;

import android.widget.RelativeLayout;

import com.sylaro.callback.ApiClient;
import com.sylaro.callback.ListResponseHandler;
import com.sylaro.callback.ResponseListener;

public class ProductSearchApi {
	public static final String BASE_URL = "http://www.shop.example:8080/";

	static final String[] PRODUCTS_URLS = new String[] {
		BASE_URL + "server/api/lp/public/getProducts"
	};

	/**
	 * PRODUCTS_REQUEST_CODE equals 100. The method reads PRODUCTS_URLS[0] directly instead of
	 * deriving the index from the code.
	 */
	public static final int DEFAULT_REQUEST_CODE = 100;
	public static final int PRODUCTS_REQUEST_CODE = DEFAULT_REQUEST_CODE;

	/**
	 * 查询商品
	 */
	public static void searchProducts(ResponseListener responder, String keyword, String channel, String sortId, int pageIndex, int pageSize, String accessToken, RelativeLayout loadView, RelativeLayout emptyView) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("keyword", keyword);
        params.put("channel", channel);
        params.put("sortId", sortId);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // The token comes from the accessToken argument, not from MainApplication.
        params.put("access_token", accessToken);
        
        String url = PRODUCTS_URLS[0];
        int requestCode = PRODUCTS_REQUEST_CODE;
        ListResponseHandler handler = new ListResponseHandler(responder, loadView, emptyView);
        ApiClient.sendRequest(url, params, requestCode, handler);
    }
}
