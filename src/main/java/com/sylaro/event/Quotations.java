/*
 * Holds one quotation entry of the home reply, filled by Gson through HomeEven.HomeData. getType
 * returns TYPE_QUOTATION so HomeItemView can tell it apart from the other HomeEntry kinds.
 */
package com.sylaro.event;

import com.sylaro.view.HomeItemView;

import java.io.Serializable;

/** 报价单项实体类; priceStr is the price as shown */
public class Quotations implements HomeItemView.HomeEntry, Serializable {

	private static final long serialVersionUID = 1L;

	private int quotationId;
	private String coverImage;
	private String title;
	private String brand;
	/**
	 * This is display text only; no number is kept for sorting or arithmetic.
	 */
	private String priceStr;

	public int getQuotationId() {
		return quotationId;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public String getTitle() {
		return title;
	}

	public String getBrand() {
		return brand;
	}

	public String getPriceStr() {
		return priceStr;
	}

	@Override
	public int getType() {
		return TYPE_QUOTATION;
	}
}
