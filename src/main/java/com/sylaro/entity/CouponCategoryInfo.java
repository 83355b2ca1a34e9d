package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The reply of getCouponCategorys: the categories in data.
 */
public class CouponCategoryInfo {

	private ArrayList<CouponCategoryData> data;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static CouponCategoryInfo createInstanceByJson(String json) {
		CouponCategoryInfo info = null;
		try {
			info = new Gson().fromJson(json, CouponCategoryInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}

	public ArrayList<CouponCategoryData> getData() {
		return data;
	}

	/**
	 * One category of the dropdown; isSel marks the chosen one.
	 */
	public static class CouponCategoryData {

		private int couponCategoryId;
		private String categoryName;
		private boolean isSel;

		public int getCouponCategoryId() {
			return couponCategoryId;
		}

		public void setCouponCategoryId(int couponCategoryId) {
			this.couponCategoryId = couponCategoryId;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public boolean isSel() {
			return isSel;
		}

		public void setIsSel(boolean isSel) {
			this.isSel = isSel;
		}
	}
}
