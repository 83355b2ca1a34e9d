/*
 * Holds one discount entry of the home reply, filled by Gson through HomeEven.HomeData. getType
 * returns TYPE_DISCOUNTS so HomeItemView can tell it apart from the other HomeEntry kinds.
 */
package com.sylaro.event;

import com.sylaro.view.HomeItemView;

import java.io.Serializable;

/** 优惠单项实体类; validDate is in ms as text */
public class Discounts implements HomeItemView.HomeEntry, Serializable {

	private static final long serialVersionUID = 1L;

	private int discountId;
	private String coverImage;
	private String title;
	private String brand;
	/**
	 * This is text, so it must be parsed as a long before DateUtils.format can show it.
	 */
	private String validDate;
	private int remainDays;

	public int getDiscountId() {
		return discountId;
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

	public String getValidDate() {
		return validDate;
	}

	public int getRemainDays() {
		return remainDays;
	}

	@Override
	public int getType() {
		return TYPE_DISCOUNTS;
	}
}
