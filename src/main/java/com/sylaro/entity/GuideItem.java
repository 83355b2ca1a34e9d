/*
 * Holds one title, text and image entry; each field starts as an empty string rather than null.
 */
package com.sylaro.entity;

public class GuideItem {
	public String title = "";
	public String content = "";
	public String img = "";
}
