package com.sylaro.entity;

import com.google.gson.Gson;

/**
 * The reply of uploadHeadPic: data.pic is the new avatar's path, relative to the server.
 */
public class UploadImage {

	private ImageData data;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static UploadImage createInstanceByJson(String json) {
		UploadImage upload = null;
		try {
			upload = new Gson().fromJson(json, UploadImage.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return upload;
	}

	public ImageData getData() {
		return data;
	}

	public static class ImageData {

		private String pic;

		public String getPic() {
			return pic;
		}
	}
}
