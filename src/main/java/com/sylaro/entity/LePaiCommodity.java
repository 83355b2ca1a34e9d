/*
 * Holds a commodity's cover image, channel id, minimum price, picture list and id as private
 * fields with no accessors, filled through Gson.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class LePaiCommodity implements Serializable{
	private static class Plan{

	}
	private static class LePaiCommodityPic implements Serializable{
		ArrayList<String> piclist;
	}
	private String coverImage;

	private int discount_channel_id;

	public LePaiCommodity() {
	}
	private float min_price;

	private LePaiCommodityPic pics;

	private int id;

	/**
	 * An instance method that ignores this and returns a new parsed object, or null when Gson
	 * throws.
	 */
	public LePaiCommodity createByJson(String json){
		LePaiCommodity commodity = null;
		try {
			Gson gson = new Gson();
			commodity = gson.fromJson(json, LePaiCommodity.class);
		}catch (Exception e){
			return null;
		}
		return commodity;
	}
}
