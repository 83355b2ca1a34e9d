package com.sylaro.entity;

/**
 * A detail response body kept with FinalDb under key fid:categoryId:shopId, shown when the
 * request fails.
 */
public class HttpResultInfo {

	public int id;
	public String key;
	public String result;

	public void setResult(String result) {
		this.result = result;
	}
}
