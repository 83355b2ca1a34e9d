/*
 * Collects form fields for a POST body, starting every instance with version from
 * MainApplication.versionCode, apiVersion 2.0 and platform 0. addHeader appends further fields in
 * call order and returns this for chaining. build turns the fields into a form-encoded
 * RequestBody.
 */
package com.sylaro.legacy;

import com.sylaro.common.MainApplication;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.FormEncodingBuilder;

public class LegacyRequestParams {

    private FormEncodingBuilder headers;

    public LegacyRequestParams() {
        headers = new FormEncodingBuilder();
        headers.add("version", ""+MainApplication.versionCode).add("apiVersion", "2.0").add("platform", "0");
    }

    public LegacyRequestParams addHeader(String key, String value){
        headers.add(key, value);
        return this;
    }

    public RequestBody build() {
        return headers.build();
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
