package com.sylaro.entity;

import com.google.gson.Gson;

/**
 * The reply of getCouponDetail: the coupon in data.
 */
public class CouponDetailInfo {

	private CouponDetailData data;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static CouponDetailInfo createInstanceByJson(String json) {
		CouponDetailInfo info = null;
		try {
			info = new Gson().fromJson(json, CouponDetailInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}

	public CouponDetailData getData() {
		return data;
	}

	/**
	 * One coupon in full: validDate in ms, details as HTML, reads and remain as counts, and
	 * whether it is out of date or already received by the user.
	 */
	public static class CouponDetailData {

		private int couponId;
		private String title;
		private String shopNameForShort;
		private String imageUrl;
		private String shareUrl;
		private long validDate;
		private int reads;
		private int remain;
		private String details;
		private boolean isOutDate;
		private boolean isObtained;

		public int getCouponId() {
			return couponId;
		}

		public String getTitle() {
			return title;
		}

		public String getShopNameForShort() {
			return shopNameForShort;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public long getValidDate() {
			return validDate;
		}

		public int getReads() {
			return reads;
		}

		public int getRemain() {
			return remain;
		}

		public String getDetails() {
			return details;
		}

		public boolean isOutDate() {
			return isOutDate;
		}

		public boolean isObtained() {
			return isObtained;
		}
	}
}
