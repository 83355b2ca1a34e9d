package com.sylaro.network;

import com.squareup.okhttp.HttpUrl;

public class UrlBuilder {

    private HttpUrl.Builder builder;

    public UrlBuilder(String url) {
        this.builder = HttpUrl.f(url).u();
    }

    public UrlBuilder addParam(String name, String value){
        builder.a(name, value);
        return this;
    }

    HttpUrl build() {
        return builder.b();
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
