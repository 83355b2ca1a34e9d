package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The reply of getMyAddresses: data is the list of addresses.
 */
public class AddressManageInfo {

	private ArrayList<AddressData> data;

	/**
	 * Returns null when parsing throws.
	 */
	public static AddressManageInfo createByJson(String jsonStr) {
		AddressManageInfo info = null;
		try {
			info = new Gson().fromJson(jsonStr, AddressManageInfo.class);
		} catch (Exception e) {
			return null;
		}
		return info;
	}

	public ArrayList<AddressData> getData() {
		return data;
	}
}
