/*
 * Parses the order-detail reply with Gson into nested plain holders. createByJson fills
 * UserOrderDetail, whose data list holds OrderDetailData objects, and each of those carries its
 * OrderDetailItem and OrderDetailLog lists. Gson fills every field by matching JSON key names, and
 * nothing changes a field after parsing.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The reply of getOrderDetail: data holds the order (element 0).
 */
public class UserOrderDetail {

	/**
	 * Gson leaves this null when the reply has no data key, but gives an empty list for an empty
	 * JSON array; both cases must be handled before element 0 is read.
	 */
	private ArrayList<OrderDetailData> data;

	/**
	 * Returns null when parsing throws.
	 */
	public static UserOrderDetail createByJson(String jsonStr) {
		UserOrderDetail detail = null;
		try {
			// Fields whose keys are absent keep Java defaults (0, 0.0, null), so a partial reply
			// parses without error.
			detail = new Gson().fromJson(jsonStr, UserOrderDetail.class);
		} catch (Exception e) {
			// Any parse failure, such as malformed JSON or a text value where a number is
			// expected, becomes a null result with nothing logged.
			return null;
		}
		return detail;
	}

	public ArrayList<OrderDetailData> getData() {
		return data;
	}

	/**
	 * One order with its delivery contact; created in ms.
	 */
	public static class OrderDetailData {

		private int orderId;
		private String orderNo;
		private long created;
		private int currentStatus;
		private double totalAmount;
		private String shipName;
		private String shipMobile;
		private String shipEmail;
		private String shipAddress;
		/**
		 * An OrderDetailLog entry has no fields, so Gson skips each entry's keys but the list
		 * still has one element per step.
		 */
		private ArrayList<OrderDetailItem> orderItem;
		private ArrayList<OrderDetailLog> orderLog;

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

		public String getShipName() {
			return shipName;
		}

		public String getShipMobile() {
			return shipMobile;
		}

		public String getShipEmail() {
			return shipEmail;
		}

		public String getShipAddress() {
			return shipAddress;
		}

		public ArrayList<OrderDetailItem> getOrderItem() {
			return orderItem;
		}

		public ArrayList<OrderDetailLog> getOrderLog() {
			return orderLog;
		}
	}

	/**
	 * The product of an order with its shop.
	 */
	public static class OrderDetailItem {

		private String productName;
		private String productImage;
		private int productQuantity;
		/**
		 * As in DataInfo, rack price is the original price and reference price the price paid.
		 */
		private double productRackPrice;
		private double productReferencePrice;
		private int productSellCount;
		private String productValidDate;
		private String shopName;
		private String serviceTime;
		private String shopTel;

		public String getProductName() {
			return productName;
		}

		public String getProductImage() {
			return productImage;
		}

		public int getProductQuantity() {
			return productQuantity;
		}

		public double getProductRackPrice() {
			return productRackPrice;
		}

		public double getProductReferencePrice() {
			return productReferencePrice;
		}

		public int getProductSellCount() {
			return productSellCount;
		}

		public String getProductValidDate() {
			return productValidDate;
		}

		public String getShopName() {
			return shopName;
		}

		public String getServiceTime() {
			return serviceTime;
		}

		public String getShopTel() {
			return shopTel;
		}
	}

	/**
	 * One step of the order's history (orderLog); the screen keeps the list and reads no field.
	 */
	public static class OrderDetailLog {
	}
}
