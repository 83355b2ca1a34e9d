package com.sylaro.entity;

import java.io.Serializable;

/**
 * One entry of a shopping list, kept with FinalDb; handed to EditShoplistActivity as "info".
 */
public class QingdanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public long key;
	public String content;
	public String time;
	public boolean isDone;
}
