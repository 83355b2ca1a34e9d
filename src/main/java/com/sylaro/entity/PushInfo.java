package com.sylaro.entity;

import java.io.Serializable;

/**
 * A pushed message, kept with FinalDb; md5 of title + content + time tells a new message from one
 * already stored. Handed to MessageDetalsActivity as "info".
 */
public class PushInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String title;
	public String content;
	public String time;
	public String md5;
	public boolean isread;
}
