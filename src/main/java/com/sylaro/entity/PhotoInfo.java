/*
 * Holds one picture's id, title, uri and image URL, all initially null.
 */
package com.sylaro.entity;

public class PhotoInfo {
	public String id;
	public String title;
	public String uri;
	public String imgUrl;
}
