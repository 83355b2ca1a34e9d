/*
 * Holds one merchant's mall, name, id and count, all as text starting empty.
 */
package com.sylaro.entity;

public class Shangjia {
	public String mallName = "";
	public String name = "";
	public String id = "";
	public String count = "";
	public String mallId = "";
}
