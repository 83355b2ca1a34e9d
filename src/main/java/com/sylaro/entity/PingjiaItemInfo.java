/*
 * Holds one rating entry; score starts at 0 and the strings start empty.
 */
package com.sylaro.entity;

public class PingjiaItemInfo {
	public int id;
	public String icon_uri = "";
	public float score;
	public String name = "";
	public String userId = "";
	public String pingjia = "";
	public String created = "";
}
