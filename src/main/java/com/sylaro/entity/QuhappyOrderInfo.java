/*
 * Holds one order's product, plan, amount, price and contact data as public fields, and can be
 * Java-serialized.
 */
package com.sylaro.entity;

import java.io.Serializable;

public class QuhappyOrderInfo implements Serializable {
	
	/**
	 * Fixing the version id stops serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	public int id = 0;
	public int amount = 0;
	public int category;
	public int productId;
	public int planId;
	public double total_price = 0.0;
	public String name = "";
	public String phone = "";
	public String address;
	public String mailbox = "";//邮箱
	public String purchase_notes = "";//购买须知
	public String orderId;
	public String orderNo;
	public String product_name = "";
	public String product_intro;//商品介绍
	public String product_attention;//商品注意事项
}
