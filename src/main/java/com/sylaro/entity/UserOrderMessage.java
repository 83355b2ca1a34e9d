/*
 * Parses one page of the user's orders with Gson. createByJson builds UserOrderMessage, whose data
 * list holds OrderData, each with its OrderItem list. Fields are matched to JSON keys by name and
 * are only read through getters afterwards.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The reply of getMyOrders: total and one page of orders in data.
 */
public class UserOrderMessage {

	private int total;
	private ArrayList<OrderData> data;

	/**
	 * Returns null when parsing throws.
	 */
	public static UserOrderMessage createByJson(String jsonStr) {
		UserOrderMessage message = null;
		try {
			// Keys missing from the reply leave defaults (0 or null), so getData can return null.
			message = new Gson().fromJson(jsonStr, UserOrderMessage.class);
		} catch (Exception e) {
			// Malformed input gives null with nothing logged, unlike the CouponInfo parser.
			return null;
		}
		return message;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<OrderData> getData() {
		return data;
	}

	/**
	 * One order. currentStatus: 1 unpaid, 2 cancelled, 3 to comment, 4 done; created in ms.
	 */
	public static class OrderData {

		private int orderId;
		private String orderNo;
		private long created;
		/**
		 * The status code is stored as received; a value outside 1 to 4 is not rejected here.
		 */
		private int currentStatus;
		private double totalAmount;
		/**
		 * This is an int flag read from the reply as it stands, not a boolean.
		 */
		private int isCommented;
		private ArrayList<OrderItem> orderItem;

		public int getOrderId() {
			return orderId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public long getCreated() {
			return created;
		}

		public int getCurrentStatus() {
			return currentStatus;
		}

		public double getTotalAmount() {
			return totalAmount;
		}

		public int getIsCommented() {
			return isCommented;
		}

		public ArrayList<OrderItem> getOrderItem() {
			return orderItem;
		}

		/**
		 * One product of an order.
		 */
		public static class OrderItem {

			private int productId;
			private String productName;
			private String productImage;
			private int productQuantity;
			private double productReferencePrice;

			public int getProductId() {
				return productId;
			}

			public String getProductName() {
				return productName;
			}

			public String getProductImage() {
				return productImage;
			}

			public int getProductQuantity() {
				return productQuantity;
			}

			public double getProductReferencePrice() {
				return productReferencePrice;
			}
		}
	}
}
