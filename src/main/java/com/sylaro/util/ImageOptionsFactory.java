package com.sylaro.util;

import com.sylaro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Each method builds a new options instance on every call.
 */
public class ImageOptionsFactory {
    /**
     * This chain differs from the others: the drawable is passed only to d and b, and c is never
     * called with an id.
     */
    public static DisplayImageOptions defaultUserHeadOptions() {
        return new DisplayImageOptions.Builder()
            .b(true)
            .d(true)
            .e(true)
            .d(R.drawable.user_head_login)
            .b(R.drawable.user_head_login)
            .d();
    }
    /**
     * The three drawable ids go to b, c and d in that order, before the boolean calls.
     */
    public static DisplayImageOptions createOptions(int image, int imageFail, int imageEmpty) {
        return new DisplayImageOptions.Builder()
            .b(image)
            .c(imageFail)
            .d(imageEmpty)
            .b(true)
            .c(true)
            .e(true)
            .d();
    }
    /**
     * Same chain as createOptions, with one drawable passed to all three id arguments.
     */
    public static DisplayImageOptions middleImageOptions() {
        return new DisplayImageOptions.Builder()
            .b(R.drawable.img_middle_defult)
            .c(R.drawable.img_middle_defult)
            .d(R.drawable.img_middle_defult)
            .b(true)
            .c(true)
            .e(true)
            .d();
    }
    public static DisplayImageOptions smallImageOptions() {
        return new DisplayImageOptions.Builder()
            .b(R.drawable.img_small_defult)
            .c(R.drawable.img_small_defult)
            .d(R.drawable.img_small_defult)
            .b(true)
            .c(true)
            .e(true)
            .d();
    }
    public static DisplayImageOptions largeImageOptions() {
        return new DisplayImageOptions.Builder()
            .b(R.drawable.img_large_defult)
            .c(R.drawable.img_large_defult)
            .d(R.drawable.img_large_defult)
            .b(true)
            .c(true)
            .e(true)
            .d();
    }
}
