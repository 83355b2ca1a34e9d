/*
 * Models a product response envelope: status, message, total and apiVersion around a Data body
 * that holds the product text, pictures, prices and a list of Plan options. createInstanceByJson
 * builds it from JSON text, and pretreat then cleans two text fields in place, so pretreat runs
 * only on a parsed instance.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class LePaiProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	public static class Plan implements Serializable{
		public String plan_detail;
		public boolean plan_enable;
		public int plan_id;
		public String plan_name;
		public double plan_rack_rate;
		public double plan_reference_price;
	}

	public static class Data implements Serializable{
		public String coverImage;
		public String product_attention;
		public String product_discount_deadline;
		public String product_intro;
		public String product_name;
		public String product_selling_point;
		public int product_sell_count;

		public String product_valid_date;
		public String[] pics;
		public String shop_address;
		public String shop_name;
		public String shop_service_time;
		public ArrayList<Plan> plans;
		public int discount_channel_id;
		public int id;
		public int ticket_id;
		public double productRackPrice;
		public double productReferencePrice;
		public String shareUrl;//分享跳转链接
	}

	public String apiVersion;
	public Data  data;
	public String message;
	public int status;
	public int total;

	/**
	 * Trims leading and trailing whitespace from product_intro and product_attention; data and
	 * both fields must be non-null, or trim throws NullPointerException.
	 */
	public void pretreat(){//对一些返回的数据进行必要的处理
		data.product_intro = data.product_intro.trim();
		data.product_attention = data.product_attention.trim();
	}

	/**
	 * Prints the stack trace and returns null when Gson fails.
	 */
	public static LePaiProduct createInstanceByJson(String json){
		LePaiProduct product = null;
		Gson gson = new Gson();
		try{
			product = gson.fromJson(json,LePaiProduct.class);
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		return product;
	}
}
