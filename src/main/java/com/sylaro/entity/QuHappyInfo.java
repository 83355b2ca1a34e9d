package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The reply of getProducts as the 趣乐拍 list reads it: total and the products in data.
 */
public class QuHappyInfo {

	private int total;
	private ArrayList<DataInfo> data;

	/**
	 * Returns null when parsing throws.
	 */
	public static QuHappyInfo createByJson(String jsonStr) {
		QuHappyInfo info = null;
		try {
			info = new Gson().fromJson(jsonStr, QuHappyInfo.class);
		} catch (Exception e) {
			return null;
		}
		return info;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<DataInfo> getData() {
		return data;
	}
}
