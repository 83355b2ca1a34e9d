/*
 * Plain data holder for a delivery address: recipient, contact details, region parts, street line
 * and postcode, plus the id, owner and default flag.
 */
package com.sylaro.entity;

import java.io.Serializable;

/**
 * One delivery address of getMyAddresses. Kept in the DataPool ("selectAddress",
 * "selectAddressNo") and handed to AddNewAddressActivity as "AddressData", so Serializable.
 * isDefault is 1 for the default address.
 */
public class AddressData implements Serializable {

	/**
	 * The version id is fixed, so a change to a field's type can make copies serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id, province, city, district, zipCode and isDefault have getters only, so only reflection
	 * fills them, through Gson in AddressManageInfo or through Java deserialization.
	 */
	private int id;
	private int userId;
	private String name;
	private String mobile;
	private String email;
	private String province;
	private String city;
	private String district;
	private String address;
	private String zipCode;
	/**
	 * When the reply omits this field it stays at 0, so that address is not treated as the
	 * default.
	 */
	private int isDefault;

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public int getIsDefault() {
		return isDefault;
	}
}
