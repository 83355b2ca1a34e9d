package com.sylaro.entity;

/**
 * One entry of a filter menu (category, sort option, district …). up/down are the sort ids sent
 * for the two directions of a sort that can be reversed (iscanShowUp); isUp is the direction shown.
 */
public class CategoryInfo {

	public String category_id;
	public String category_name;
	public String parent_category_id;
	public String M0S1;
	public String up;
	public String down;
	public boolean isSel;
	public boolean iscanShowUp;
	public boolean isUp;

	public String getId() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
}
