/*
 * Holds a quotation's link and title, built from JSON with Gson, and can be Java-serialized.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 报价详情Bean
 */
public class Quotation implements Serializable {

	/**
	 * 创建Quotation对象
	 * 
	 * @param json
	 * @return
	 */
	public static Quotation create_by_json(String json) {
		// Returns null after printing the stack trace when Gson throws, so callers check the
		// result; null or empty input also gives null from Gson.
		Quotation quotation = null;
		try {
			Gson gson = new Gson();
			quotation = gson.fromJson(json, Quotation.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return quotation;
	}

	@Override
	public String toString() {
		// Prints both fields; OrderForm.toString relies on this when it prints quotation_info.
		return "Quotation [quotation_url=" + quotation_url
				+ ", quotation_title=" + quotation_title + "]";
	}

	/**
	 * 报价链接
	 */
	private String quotation_url;
	/**
	 * 报价标题
	 */
	private String quotation_title;

	/**
	 * @return quotation_url
	 */
	public String getQuotation_url() {
		return quotation_url;
	}

	/**
	 * set
	 * 
	 * @param quotation_url
	 */
	public void setQuotation_url(String quotation_url) {
		this.quotation_url = quotation_url;
	}

	/**
	 * @return quotation_title
	 */
	public String getQuotation_title() {
		return quotation_title;
	}

	/**
	 * set
	 * 
	 * @param quotation_title
	 */
	public void setQuotation_title(String quotation_title) {
		this.quotation_title = quotation_title;
	}

}
