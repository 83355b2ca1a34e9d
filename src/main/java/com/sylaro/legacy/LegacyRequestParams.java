package com.sylaro.legacy;

import com.sylaro.common.MainApplication;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ah;

public class LegacyRequestParams {

    private ah headers;

    public LegacyRequestParams() {
        headers = new ah();
        headers.a("version", ""+MainApplication.versionCode).a("apiVersion", "2.0").a("platform", "0");
    }

    public LegacyRequestParams addHeader(String key, String value){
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
