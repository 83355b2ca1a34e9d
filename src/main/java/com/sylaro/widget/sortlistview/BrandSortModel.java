package com.sylaro.widget.sortlistview;

/**
 * One brand of the indexed brand list: its id and name, the index letter it is filed under, and
 * whether it is the chosen one.
 */
public class BrandSortModel {

	private String id;
	private String name;
	private String sortLetters;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
