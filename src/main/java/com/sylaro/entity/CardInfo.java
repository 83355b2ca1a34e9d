package com.sylaro.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of getcoupons (the user's cards): the cards in resultList.
 */
public class CardInfo {

	private ArrayList<ResultData> resultList;

	/**
	 * Returns null when parsing throws.
	 */
	public static CardInfo createByJson(String jsonStr) {
		CardInfo info = null;
		try {
			info = new Gson().fromJson(jsonStr, CardInfo.class);
		} catch (Exception e) {
			return null;
		}
		return info;
	}

	public ArrayList<ResultData> getResultList() {
		return resultList;
	}

	/**
	 * One card; handed to DetailMyCardActivity as "info", so Serializable. endDate is
	 * "date time".
	 */
	public static class ResultData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String partner;
		private String endDate;
		private String discount;

		public String getPartner() {
			return partner;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getDiscount() {
			return discount;
		}
	}
}
