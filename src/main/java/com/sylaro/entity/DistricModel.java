package com.sylaro.entity;

/**
 * A district of the area picker with its zip code.
 */
public class DistricModel {

	private String name;
	private String zipcode;

	public DistricModel() {
	}

	public DistricModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
