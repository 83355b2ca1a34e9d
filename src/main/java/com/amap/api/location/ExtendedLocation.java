/*
 * An Android Location that also carries address text alongside the fix: province, city, district,
 * street, full address, area code and a POI name. Each extra field is a plain value, null until
 * its setter runs, with no checks.
 */
package com.amap.api.location;

import android.location.Location;

public class ExtendedLocation extends Location{

	private String province; // 省
	private String city; // 市
	private String district; // 区
	private String address;
	private String adCode;
	private String street;//街道
	private String poiName; //poi点
	
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getPoiName() {
		return poiName;
	}
	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}
	public ExtendedLocation(String provider) {
		super(provider);
	}
	/**
	 * Copies the fix of l through Location's copy constructor; the address fields stay null, so a
	 * wrapped system fix has no address until set.
	 */
	public ExtendedLocation(Location l) {
		super(l);
	}
	public String getAdCode() {
		return adCode;
	}
	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}

}
