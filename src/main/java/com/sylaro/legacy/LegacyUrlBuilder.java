package com.sylaro.legacy;

import com.squareup.okhttp.HttpUrl;

public class LegacyUrlBuilder {

    private HttpUrl.Builder builder;

    public LegacyUrlBuilder(String url) {
        this.builder = HttpUrl.f(url).u();
    }

    public LegacyUrlBuilder addParam(String name, String value){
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
