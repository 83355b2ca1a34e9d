package com.sylaro.entity;

import java.io.Serializable;

/**
 * One chosen configuration of an OrderForm (orderform_price): its price, description and
 * quantity. Serializable because the OrderForm that holds it is.
 */
public class OrderStandard implements Serializable {

	private static final long serialVersionUID = 1L;

	private double price;
	private String standard;
	private int quantity;

	public double getPrice() {
		return price;
	}

	public String getStandard() {
		return standard;
	}

	public int getQuantity() {
		return quantity;
	}

	@Override
	public String toString() {
		return "OrderStandard [price=" + price + ", standard=" + standard + ", quantity=" + quantity + "]";
	}
}
