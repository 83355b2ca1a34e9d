/*
 * Wraps HttpUrl.Builder so callers can chain encoded query parameters. ApiRequest.setUrl reads the
 * package-private build.
 */
package com.sylaro.network;

import com.squareup.okhttp.HttpUrl;

public class UrlBuilder {

    private HttpUrl.Builder builder;

    public UrlBuilder(String url) {
        // HttpUrl.parse returns null for a malformed URL, so this line then throws
        // NullPointerException.
        this.builder = HttpUrl.parse(url).newBuilder();
    }

    public UrlBuilder addParam(String name, String value){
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
