/*
 * Builds Universal Image Loader display options. Every preset caches in memory and on disk and
 * honours EXIF orientation; they differ only in the placeholder drawables used while loading, for
 * an empty URI and on failure. Each call builds a new options object.
 */
package com.sylaro.util;

import com.sylaro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsFactory {
    /**
     * This chain differs from the others: the drawable is passed only to showImageOnFail and
     * showImageOnLoading, and showImageForEmptyUri is never called with an id.
     */
    public static DisplayImageOptions defaultUserHeadOptions() {
        return new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageOnFail(R.drawable.user_head_login)
            .showImageOnLoading(R.drawable.user_head_login)
            .build();
    }
    /**
     * The three drawable ids go to showImageOnLoading, showImageOnFail and showImageForEmptyUri in
     * that order, before the boolean calls.
     */
    public static DisplayImageOptions createOptions(int image, int imageFail, int imageEmpty) {
        // imageEmpty goes to showImageForEmptyUri and imageFail to showImageOnFail; cacheOnDisc
        // turns on the same disk caching as cacheOnDisk.
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(image)
            .showImageForEmptyUri(imageEmpty)
            .showImageOnFail(imageFail)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();
    }
    /**
     * One drawable, img_middle_defult, covers loading, empty URI and failure.
     */
    public static DisplayImageOptions middleImageOptions() {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_middle_defult)
            .showImageForEmptyUri(R.drawable.img_middle_defult)
            .showImageOnFail(R.drawable.img_middle_defult)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();
    }
    /**
     * Same pattern with img_small_defult as the only placeholder.
     */
    public static DisplayImageOptions smallImageOptions() {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_small_defult)
            .showImageForEmptyUri(R.drawable.img_small_defult)
            .showImageOnFail(R.drawable.img_small_defult)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();
    }
    /**
     * Same pattern with img_large_defult as the only placeholder.
     */
    public static DisplayImageOptions largeImageOptions() {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_large_defult)
            .showImageForEmptyUri(R.drawable.img_large_defult)
            .showImageOnFail(R.drawable.img_large_defult)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();
    }
}
