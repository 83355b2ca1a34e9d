package com.sylaro.entity;

/**
 * A like already given, kept with FinalDb under key fid + categoryId + id, so a second tap is
 * refused.
 */
public class ZanInfo {

	public int id;
	public String key;
}
