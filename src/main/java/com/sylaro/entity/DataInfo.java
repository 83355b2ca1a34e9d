package com.sylaro.entity;

import com.sylaro.adapter.DiscountAdapter;

import java.io.Serializable;

/**
 * One 乐拍 product of getProducts' data list. A 乐拍 row of DiscountAdapter, and handed to
 * LePaiCommodityDetail as "product_id", so Serializable. productRackPrice is the original price,
 * productReferencePrice the price paid.
 */
public class DataInfo implements DiscountAdapter.ListItem, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String product_name;
	private String coverImage;
	private double productRackPrice;
	private double productReferencePrice;
	private int product_sell_count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public double getProductRackPrice() {
		return productRackPrice;
	}

	public double getProductReferencePrice() {
		return productReferencePrice;
	}

	public int getProduct_sell_count() {
		return product_sell_count;
	}

	@Override
	public int getType() {
		return TYPE_LE_PAI;
	}
}
