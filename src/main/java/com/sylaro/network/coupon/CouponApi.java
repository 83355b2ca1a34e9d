/*
 * Sends four coupon requests, each setting a URL on one ApiRequest, filling RequestParams and
 * enqueueing a POST. Because that ApiRequest is shared, each call cancels this object's previous
 * in-flight request, so one CouponApi runs one request at a time. A cancelled request's callback
 * still targets its own listener and id. Integers are sent as strings built with ""+value.
 */
package com.sylaro.network.coupon;

import android.content.Context;

import com.sylaro.common.MainApplication;
import com.sylaro.network.ApiRequest;
import com.sylaro.network.RequestParams;
import com.sylaro.network.ResponseListener;

public class CouponApi {

    /**
     * Each method overwrites this object's URL immediately before enqueueing, so the URL and
     * parameters always match.
     */
    private ApiRequest api;

    public CouponApi(Context context) {
        api = new ApiRequest(context);
    }

    public void getCoupons(int categoryId, int pageIndex, int pageSize, int requestId, ResponseListener listener){
        // A public path, and no access_token is added.
        api.setUrl("http://www.shop-server.example:8080/server/api/coupon/public/getCoupons");
        RequestParams params = new RequestParams();
        // For example, categoryId 5, pageIndex 1 and pageSize 20 give the fields categoryId=5,
        // pageIndex=1 and pageSize=20 after the three default fields.
        params.addHeader("categoryId",""+categoryId);
        params.addHeader("pageIndex",""+pageIndex);
        params.addHeader("pageSize",""+pageSize);
        api.enqueueRequest(listener, params, requestId);
    }

    public void getMyCoupons(int couponType, int pageIndex, int pageSize, int requestId, ResponseListener
            listener) {
        api.setUrl("http://www.shop-server.example:8080/server/api/coupon/custom/getMyCoupons");
        RequestParams params = new RequestParams();
        params.addHeader("couponType", ""+couponType);
        params.addHeader("pageIndex", ""+pageIndex);
        params.addHeader("pageSize", ""+pageSize);
        // The token is read from MainApplication at call time, so a token set after construction
        // is the one sent.
        params.addHeader("access_token", MainApplication.accessToken);
        api.enqueueRequest(listener, params, requestId);
    }

    public void getCouponDetail(int couponId, int requestId, ResponseListener listener){
        api.setUrl("http://www.shop-server.example:8080/server/api/coupon/public/getCouponDetail");
        RequestParams params = new RequestParams();
        params.addHeader("couponId",""+couponId);
        // The request path is public, but the token is still sent along with couponId.
        params.addHeader("access_token", MainApplication.accessToken);
        api.enqueueRequest(listener, params, requestId);
    }

    public void obtainCoupon(int couponId, int requestId, ResponseListener listener){
        api.setUrl("http://www.shop-server.example:8080/server/api/coupon/custom/obtainCoupon");
        RequestParams params = new RequestParams();
        params.addHeader("couponId",""+couponId);
        params.addHeader("access_token", MainApplication.accessToken);
        // Fields are couponId and access_token after the defaults. The outcome arrives through the
        // given listener under requestId.
        api.enqueueRequest(listener, params, requestId);
    }

}
