/*
 * Plain product record with an id, cover image, name, two prices and a sales count, used as an
 * entry of HomeItemView. It is Serializable, so a whole instance can go through Java
 * serialization.
 */
package com.sylaro.event;

import com.sylaro.view.HomeItemView;

import java.io.Serializable;

/** 商品单项实体类 */
public class Lps implements HomeItemView.HomeEntry, Serializable {

	private int productId;
	private String coverImage;
	private String productName;
	private double productRackPrice;
	private double productReferencePrice;
	private int sales;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductRackPrice() {
		return productRackPrice;
	}

	public void setProductRackPrice(double productRackPrice) {
		this.productRackPrice = productRackPrice;
	}

	public double getProductReferencePrice() {
		return productReferencePrice;
	}

	public void setProductReferencePrice(double productReferencePrice) {
		this.productReferencePrice = productReferencePrice;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	/**
	 * Fixed at 1 for every instance, so all Lps entries report the same type to HomeItemView.
	 */
	@Override
	public int getType() {
		return 1;
	}

}
