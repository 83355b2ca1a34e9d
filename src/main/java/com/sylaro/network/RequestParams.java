package com.sylaro.network;

import com.sylaro.common.MainApplication;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ah;

public class RequestParams {

    private ah headers;

    public RequestParams() {
        headers = new ah();
        headers.a("version", ""+MainApplication.versionCode).a("apiVersion", "2.0").a("platform", "0");
    }

    public RequestParams addHeader(String key, String value){
        headers.a(key, value);
        return this;
    }

    public RequestBody build() {
        return headers.a();
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
