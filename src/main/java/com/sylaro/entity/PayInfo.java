/*
 * Parses a payment response with Gson into a wrapper whose nested DataPay holds one paymentInfo
 * string.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

public class PayInfo {
	
	private DataPay data;
	
	public PayInfo() {
		super();
	}

	/**
	 * Returns null when parsing throws; getData can also be null if the JSON has no data member.
	 */
	public static PayInfo createByJson(String jsonStr){
		PayInfo payInfo=null;
		try {
			Gson g = new Gson();
			payInfo = g.fromJson(jsonStr, PayInfo.class);
		} catch (Exception e) {
			return null;
		}
		return payInfo;
	}
	
	public DataPay getData() {
		return data;
	}
	
	public void setData(DataPay data) {
		this.data = data;
	}

	public class DataPay {
		private String paymentInfo;		//支付信息
		
		public String getPaymentInfo() {
			return paymentInfo;
		}
		
		public void setPaymentInfo(String paymentInfo) {
			this.paymentInfo = paymentInfo;
		}
	}

}
