package com.sylaro.view.city;

/**
 * One city of the city list: the name shown and the spelling it is filed under in the letter
 * index (for example "香港" under "xianggang").
 */
public class CityContact {

	private final String displayInfo;
	private final String itemForIndex;

	public CityContact(String displayInfo, String itemForIndex) {
		this.displayInfo = displayInfo;
		this.itemForIndex = itemForIndex;
	}

	public String getDisplayInfo() {
		return displayInfo;
	}

	/** Spelling whose first letter files the city in the index. */
	public String getItemForIndex() {
		return itemForIndex;
	}

	/** The list rows show the city name. */
	@Override
	public String toString() {
		return displayInfo;
	}
}
