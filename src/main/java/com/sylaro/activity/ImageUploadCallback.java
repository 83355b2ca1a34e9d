/*
 * OkHttp callback that decodes the response body into a bitmap and saves it as the splash image,
 * recording createTime only when that succeeds.
 */
package com.sylaro.activity;

import android.graphics.Bitmap;

import com.sylaro.common.FileCache;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ImageUploadCallback implements Callback {
    final MainActivity mainActivity;
    final String createTime;

    ImageUploadCallback(MainActivity activity, String s) {
        mainActivity = activity;
        createTime = s;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A failed request is only logged, so no stored value changes.
        mainActivity.appHelper.printf("onFailure = %S", request.toString());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Bitmap bitmap = FileCache.decodeBitmap(response.body().bytes());
        // The "create_time" preference is written only when decoding gave a bitmap and the save
        // reported success, so a failed save keeps the earlier time.
        if (bitmap != null && FileCache.saveSplashImage(bitmap)) {
            mainActivity.prefs.putString2("create_time", createTime);
        }
    }
}
