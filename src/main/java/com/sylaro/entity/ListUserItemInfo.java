/*
 * Holds a single user name, which starts as an empty string.
 */
package com.sylaro.entity;

public class ListUserItemInfo {
	public String userName = "";		//用户名
}
