package com.sylaro.entity;

/**
 * One shopping list (title row), kept with FinalDb. key is the creation time in ms; count is the
 * number of entries.
 */
public class QingdanTitleInfo {

	public int id;
	public long key;
	public String title;
	public String time;
	public int count;
}
