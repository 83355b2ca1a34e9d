package com.sylaro.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of getProducts as the related-products list reads it: total and the products in data.
 */
public class LePaiProducts {

	private int total;
	@SerializedName("data")
	private ArrayList<ProductItem> products;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static LePaiProducts createInstanceByJson(String json) {
		LePaiProducts products = null;
		try {
			products = new Gson().fromJson(json, LePaiProducts.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return products;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<ProductItem> getProducts() {
		return products;
	}

	/**
	 * One product as LePaiCommodityDetail shows it; handed to it as "product_id". price is the
	 * price paid (productReferencePrice), oldPrice the original one (productRackPrice).
	 */
	public static class ProductItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		@SerializedName("product_name")
		private String name;
		private String coverImage;
		@SerializedName("productReferencePrice")
		private float price;
		@SerializedName("productRackPrice")
		private float oldPrice;
		@SerializedName("product_sell_count")
		private int sellCount;

		public static ProductItem createForQuHappy(DataInfo info) {
			ProductItem item = new ProductItem();
			item.id = info.getId();
			item.name = info.getProduct_name();
			item.coverImage = info.getCoverImage();
			item.price = (float) info.getProductReferencePrice();
			item.oldPrice = (float) info.getProductRackPrice();
			item.sellCount = info.getProduct_sell_count();
			return item;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCoverImage() {
			return coverImage;
		}

		public void setCoverImage(String coverImage) {
			this.coverImage = coverImage;
		}

		public float getPrice() {
			return price;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public float getOldPrice() {
			return oldPrice;
		}

		public void setOldPrice(float oldPrice) {
			this.oldPrice = oldPrice;
		}

		public int getSellCount() {
			return sellCount;
		}
	}
}
