/*
 * Sends the search family of requests: store and channel searches, product search, discount lists
 * and quotation lists. Each method fills an AjaxParams form and passes a SEARCH_URLS entry, its
 * request code and the listener to ApiClient.sendRequest. Endpoints on the mobile base page with
 * offset and page_size, while product search uses pageIndex and pageSize with a caller-supplied
 * access token. The two quotation calls read the username, password and userId stored in
 * MainApplication at call time.
 */
package com.sylaro.h.api;

import com.sylaro.callback.ApiClient;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

/**
 * 搜索Api
 *
 */
public class SearchApi {
	public static final String MOBILE_BASE_URL = "http://www.shop.example/app/mobile/";
	public static final String BASE_URL = "http://www.shop.example:8080/";

	/**
	 * Positions 0 and 1 are chosen in searchChannelProducts through urlIndex, while the other
	 * methods use literal indexes 2 to 6. Indexes 1 and 6 hold the same searchchannel path.
	 */
	public static final String[] SEARCH_URLS = new String[] {
		MOBILE_BASE_URL + "search",
		MOBILE_BASE_URL + "searchchannel",
		BASE_URL + "server/api/lp/public/getProducts",
		MOBILE_BASE_URL + "getDiscountDataList",
		MOBILE_BASE_URL + "getQuotations",
		MOBILE_BASE_URL + "getQuoList",
		MOBILE_BASE_URL +  "searchchannel"
	};

	/**
	 * Codes start at -11000 so that urlIndex(SEARCH_CODE + k) returns k. For example,
	 * QUO_LIST_CODE -10995 maps to index 5. SEARCH_CHANNEL_CODE shares SEARCH_CODE's value, and no
	 * constant names SEARCH_CODE + 1.
	 */
	public static final int SEARCH_CODE = -11000;
	public static final int SEARCH_CHANNEL_CODE = SEARCH_CODE;
	public static final int PRODUCTS_SEARCH_CODE = SEARCH_CODE + 2;
	public static final int DISCOUNT_LIST_CODE = SEARCH_CODE + 3;
	public static final int QUOTATIONS_CODE = SEARCH_CODE + 4;
	public static final int QUO_LIST_CODE = SEARCH_CODE + 5;
	public static final int SEARCH_CHANNEL_LIST_CODE = SEARCH_CODE + 6;
	
	// 调用日志中查看
	static final AppLogger LOGGER = AppLogger.getLogger(SearchApi.class);
	
	/**
	 * Subtracting -11000 turns the codes back into positions 0 to 6. Any code below SEARCH_CODE
	 * would give a negative index.
	 */
	private static int urlIndex(int code) {
        return code - SEARCH_CODE;
    }
	
	/**
     * 商家商城搜索
     */
    public static void searchChannelProducts(ResponseListener responder, int cid, String keywords, int offset, int page_size) {
    	
    	String url;
    	// cid 为 0 时用 search，否则用 searchchannel
    	if(cid == 0)
    		url = SEARCH_URLS[urlIndex(SEARCH_CODE)];
    	else
    		url = SEARCH_URLS[urlIndex(SEARCH_CODE + 1)];
    	
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("cid", "" + cid);
        params.put("keywords", keywords);
        params.put("offset", "" + offset);
        params.put("page_size", "" + page_size);
        
        // Both branches send code SEARCH_CODE, so the code alone does not show which of the two
        // URLs was used.
        int requestCode = SEARCH_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
	
	/**
     * 查询商品
     */
    public static void searchProducts(ResponseListener responder, String keyword, int channel, String sortId, int pageIndex, int pageSize, String accessToken) {
    	
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("keyword", keyword);
        params.put("channel", "" + channel);
        params.put("sortId", sortId);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("access_token", accessToken);
        
        // Index 2 is the only SEARCH_URLS entry on the port-8080 base.
        String url = SEARCH_URLS[2];
        int requestCode =  PRODUCTS_SEARCH_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);        
    }

    /**
     * 获取打折数据列表
     */
    public static void getDiscountDataList(ResponseListener responder,
    		    String filter, int pageIndex, int pageSize) {
    	
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("filter", filter);
        // Only filter and paging vary. M0S1 and busiZone are fixed at "-1", while categoryId,
        // mallId and sortId go out as empty strings.
        params.put("M0S1", "-1");
        params.put("categoryId", "");
        params.put("mallId", "");
        params.put("busiZone", "-1");
        params.put("sortId", "");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        
        String url = SEARCH_URLS[3];
        int requestCode = DISCOUNT_LIST_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);        
    }

    /**
     * 获取报价列表
     */
    public static void getQuotations(ResponseListener responder,
    		String keywords, int pageIndex, int pageSize, int categoryId) {

    	// The token is MainApplication.encrypt applied to the stored password, with the stored
    	// username as the third argument. brandId and sortId are fixed at "0".
    	String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("keywords", keywords);
        params.put("token", token);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("brandId", "0");
        params.put("sortId", "0");
        params.put("categoryId", categoryId + "");
        params.put("userId", MainApplication.userId);
        
        String url = SEARCH_URLS[4];
        int requestCode = QUOTATIONS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    public static void getQuoList(ResponseListener responder,
    		String keywords, int pageIndex, int pageSize) {

    	String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("keywords", keywords);
        params.put("token", token);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        
        // 未登录时 userId 为空，改传 "0"
        String tempId = MainApplication.userId; 
        if(tempId.equals("")) tempId = "0";
        
        params.put("userId", tempId);
        // Unlike getQuotations, the category and sort are fixed at "0" here rather than taken from
        // the caller.
        params.put("categoryId", "0");
        params.put("sortId", "0");        
        
        String url = SEARCH_URLS[5];
        int requestCode = QUO_LIST_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
    
    /**
     * 商家商城搜索
     */
    public static void searchChannel(ResponseListener responder, String keywords, int offset, int page_size, int cid) {
    	
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
    	// This method reaches the same path as index 1, but cid comes last in its parameter list.
    	// It is sent with SEARCH_CHANNEL_LIST_CODE (-10994), not SEARCH_CODE.
    	params.put("cid", cid + "");
        params.put("keywords", keywords);
        params.put("offset", "" + offset);
        params.put("page_size", "" + page_size);
        
        String url = SEARCH_URLS[6];
        int requestCode = SEARCH_CHANNEL_LIST_CODE;
        
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
}
