package com.sylaro.entity;

import java.util.List;

/**
 * A city of the area picker with its districts.
 */
public class CityModel {

	private String name;
	private List<DistricModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistricModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistricModel> districtList) {
		this.districtList = districtList;
	}
}
