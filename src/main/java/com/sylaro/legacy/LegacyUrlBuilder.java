/*
 * Wraps HttpUrl.Builder so callers can chain query parameters, each encoded by addQueryParameter.
 * LegacyApiRequest.setUrl reads the package-private build.
 */
package com.sylaro.legacy;

import com.squareup.okhttp.HttpUrl;

public class LegacyUrlBuilder {

    private HttpUrl.Builder builder;

    public LegacyUrlBuilder(String url) {
        // HttpUrl.parse returns null for a malformed URL, so this line then throws
        // NullPointerException.
        this.builder = HttpUrl.parse(url).newBuilder();
    }

    public LegacyUrlBuilder addParam(String name, String value){
        builder.addQueryParameter(name, value);
        return this;
    }

    HttpUrl build() {
        return builder.build();
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
