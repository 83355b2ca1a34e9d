/*
 * Declares a hook that puts a loaded bitmap into an ImageView.
 */
package com.sylaro.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
	void applyBitmap(ImageView target, Bitmap bmp);
}
