package com.sylaro.entity;

import java.util.List;

/**
 * A province of the area picker (asset province_data.xml) with its cities.
 */
public class ProvinceModel {

	private String name;
	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
