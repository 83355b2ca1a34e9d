package com.sylaro.entity;

/**
 * A quotation already liked ("喜欢"), kept with FinalDb under key fid + categoryId + id.
 */
public class LoveInfo {

	public int id;
	public String key;
}
