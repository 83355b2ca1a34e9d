/*
 * Runnable that reads the static MainApplication.avatarUrl, logs it, and has the shared
 * ImageLoader show it in the head-photo view with the default user-head options. The display call
 * is made even when the URL is empty.
 */
package com.sylaro.activity;

import android.text.TextUtils;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.common.MainApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

class UserAvatarLoader implements Runnable {

	final UserManagerActivity activity;

	UserAvatarLoader(UserManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String imageUrl = MainApplication.avatarUrl;
		activity.logger.log(1 + imageUrl);

		if (!TextUtils.isEmpty(imageUrl)) {
			activity.logger.log(imageUrl);
		}

		ImageLoader instance = ImageLoader.getInstance();
		instance.displayImage(imageUrl, this.activity.headPhotoImage, ImageOptionsFactory.defaultUserHeadOptions());
	}

}
