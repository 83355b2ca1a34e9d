package com.sylaro.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * The reply of getQBs, read with fastjson: the brands of a quotation category.
 */
public class QuoBrandInfo {

	public ArrayList<Brands> brands;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static QuoBrandInfo createInstanceByJson(String json) {
		try {
			return JSON.parseObject(json, QuoBrandInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList<Brands> getData() {
		return brands;
	}

	/**
	 * One brand: its id (sent as brandId) and its name.
	 */
	public static class Brands {

		public String Id;
		public String Name;

		public String getId() {
			return Id;
		}

		public String getName() {
			return Name;
		}
	}
}
