/*
 * Models one order, with its status, number, time, totals, quotation, chosen options, note and
 * receiver details, and builds orders from JSON. create_by_json maps one object with Gson.
 * create_by_jsonarray splits an array with org.json and passes each element back through
 * create_by_json as text, so both paths share the same field mapping. The getters and setters only
 * read and write fields, and toString lists every field for logging.
 */
package com.sylaro.entity;

import com.sylaro.util.AppLogger;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderForm implements Serializable {
	/**
	 * 订单所处状态
	 */
	private int orderform_status;

	/**
	 * Any Gson failure is printed and turned into null rather than thrown to the caller.
	 */
	public static OrderForm create_by_json(String json) {
		OrderForm orderForm = null;
		try {
			Gson gson = new Gson();
			orderForm = gson.fromJson(json, OrderForm.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return orderForm;
	}

	/**
	 * 返回数组形式
	 * 
	 * @param jsonarray
	 */
	public static List<OrderForm> create_by_jsonarray(String jsonarray) {
		// Starts empty, so an input of [] returns an empty list rather than null.
		List<OrderForm> orderForms = new ArrayList<OrderForm>();
		try {
			JSONArray midarray = new JSONArray(jsonarray);
			// Logs the whole parsed array before any element is converted.
			AppLogger.info("jsonarray" + midarray);
			int i = 0;
			while (i < midarray.length()) {
				// getJSONObject throws JSONException when an element is not an object, which ends
				// the whole call with null; for example, the text [1] yields null, not a list.
				JSONObject object = midarray.getJSONObject(i);
				// Each element is turned back into text and parsed again; if Gson rejects one,
				// create_by_json adds a null entry and the loop goes on, so a completed list has
				// one entry per array element, possibly null.
				orderForms.add(create_by_json(object.toString()));
				i++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Only JSONException is caught here, so a malformed array or a non-object element
			// returns null for the whole batch rather than a partial list.
			return null;
		}
		return orderForms;
	}

	/**
	 * 服务器订单号
	 */
	private String orderform_number;
	/**
	 * 订单时间
	 */
	private String orderform_time;
	/**
	 * 订单总价
	 */
	private double orderform_total;

	/**
	 * 运费
	 */
	private double orderform_freight;

	/**
	 * 报价信息
	 */
	private Quotation quotation_info;

	/**
	 * 所选配置信息
	 */
	private List<OrderStandard> orderform_price;
	/**
	 * 订单备注
	 */
	private String orderform_note;
	/**
	 * 收货人
	 */
	private String orderform_receiver;
	/**
	 * 收货电话
	 */
	private String orderform_receiver_phone;
	/**
	 * 收货地址
	 */
	private String orderform_receiver_address;

	/**
	 * Kept as a long, unlike orderform_time, which is text; it defaults to 0 when the JSON omits
	 * it.
	 */
	private long orderform_release_time;

	/**
	 * @return receiver_phone
	 */
	public String getOrderform_receiver_phone() {
		return orderform_receiver_phone;
	}

	/**
	 * set
	 * 
	 * @param receiver_phone
	 */
	public void setOrderform_receiver_phone(String receiver_phone) {
		this.orderform_receiver_phone = receiver_phone;
	}

	/**
	 * @return receiver_address
	 */
	public String getOrderform_receiver_address() {
		return orderform_receiver_address;
	}

	/**
	 * set
	 * 
	 * @param receiver_address
	 */
	public void setOrderform_receiver_address(String receiver_address) {
		this.orderform_receiver_address = receiver_address;
	}

	/**
	 * @return 订单备注
	 */
	public String getOrderform_note() {
		return orderform_note;
	}

	/**
	 * @param orderform_note
	 *            订单备注
	 */

	public void setOrderform_note(String orderform_note) {
		this.orderform_note = orderform_note;
	}

	/**
	 * @return 收货人
	 */
	public String getOrderform_receiver() {
		return orderform_receiver;
	}

	/**
	 * @param order_receiver
	 *            收货人
	 */
	public void setOrderform_receiver(String order_receiver) {
		this.orderform_receiver = order_receiver;
	}

	/**
	 * @return order_status
	 */
	public int getOrderform_status() {
		return orderform_status;
	}

	/**
	 * set
	 * 
	 * @param order_status
	 */
	public void setOrderform_status(int order_status) {
		this.orderform_status = order_status;
	}

	/**
	 * @return order_number
	 */
	public String getOrderform_number() {
		return orderform_number;
	}

	/**
	 * set
	 * 
	 * @param order_number
	 */
	public void setOrderform_number(String order_number) {
		this.orderform_number = order_number;
	}

	/**
	 * @return order_time
	 */
	public String getOrderform_time() {
		return orderform_time;
	}

	/**
	 * set
	 * 
	 * @param order_time
	 */
	public void setOrderform_time(String order_time) {
		this.orderform_time = order_time;
	}

	/**
	 * @return order_total
	 */
	public double getOrderform_total() {
		return orderform_total;
	}

	/**
	 * set
	 * 
	 * @param order_total
	 */
	public void setOrderform_total(double order_total) {
		this.orderform_total = order_total;
	}

	/**
	 * @return order_freight
	 */
	public double getOrderform_freight() {
		return orderform_freight;
	}

	/**
	 * set
	 * 
	 * @param order_freight
	 */
	public void setOrderform_freight(double order_freight) {
		this.orderform_freight = order_freight;
	}

	/**
	 * @return quotation_info
	 */
	public Quotation getQuotation_info() {
		return quotation_info;
	}

	/**
	 * set
	 * 
	 * @param quotation_info
	 */
	public void setQuotation_info(Quotation quotation_info) {
		this.quotation_info = quotation_info;
	}

	/**
	 * @return order_price
	 */
	public List<OrderStandard> getOrderform_price() {
		return orderform_price;
	}

	/**
	 * set
	 * 
	 * @param order_price
	 */
	public void setOrderform_price(List<OrderStandard> order_price) {
		this.orderform_price = order_price;
	}

	@Override
	public String toString() {
		// Concatenates every field, calling Quotation.toString for quotation_info and the list's
		// own toString for orderform_price; null fields print as the text null.
		return "OrderForm [orderform_status=" + orderform_status
				+ ", orderform_number=" + orderform_number
				+ ", orderform_time=" + orderform_time + ", orderform_total="
				+ orderform_total + ", orderform_freight=" + orderform_freight
				+ ", quotation_info=" + quotation_info + ", orderform_price="
				+ orderform_price + ", orderform_note=" + orderform_note
				+ ", orderform_receiver=" + orderform_receiver
				+ ", orderform_receiver_phone=" + orderform_receiver_phone
				+ ", orderform_receiver_address=" + orderform_receiver_address
				+ ",orderform_release_time" + orderform_release_time + "]";
	}

	public long getOrderform_release_time() {
		return orderform_release_time;
	}

	public void setOrderform_release_time(long orderform_release_time) {
		this.orderform_release_time = orderform_release_time;
	}

}
