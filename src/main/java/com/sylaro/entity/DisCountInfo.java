package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The reply of getDiscountDataList as the search reads it: total and the discounts in resultList.
 */
public class DisCountInfo {

	private int total;
	private ArrayList<DiscountItemInfo> resultList;

	/**
	 * Returns null when parsing throws.
	 */
	public static DisCountInfo createByJson(String jsonStr) {
		DisCountInfo info = null;
		try {
			info = new Gson().fromJson(jsonStr, DisCountInfo.class);
		} catch (Exception e) {
			return null;
		}
		return info;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<DiscountItemInfo> getResultList() {
		return resultList;
	}
}
