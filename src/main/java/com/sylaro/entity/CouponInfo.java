package com.sylaro.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of getCoupons / getMyCoupons: total and one page of coupons in data.
 */
public class CouponInfo {

	private int total;
	private ArrayList<CouponData> data;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static CouponInfo createInstanceByJson(String json) {
		CouponInfo info = null;
		try {
			info = new Gson().fromJson(json, CouponInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<CouponData> getData() {
		return data;
	}

	/**
	 * One coupon of the list; handed to CouponDetailAct, so Serializable. validDate is in ms as
	 * text; colorId picks one of CouponAdapter.COUPON_COLORS, bgColorValue is that colour as
	 * "0xRRGGBB" for the share page.
	 */
	public static class CouponData implements Serializable {

		private static final long serialVersionUID = 1L;

		private int couponId;
		private String title;
		private String coverImage;
		private String validDate;
		private int colorId;
		private String bgColorValue;
		private boolean isHot;

		public int getCouponId() {
			return couponId;
		}

		public String getTitle() {
			return title;
		}

		public String getCoverImage() {
			return coverImage;
		}

		public String getValidDate() {
			return validDate;
		}

		public int getColorId() {
			return colorId;
		}

		public String getBgColorValue() {
			return bgColorValue;
		}

		public boolean isHot() {
			return isHot;
		}
	}
}
