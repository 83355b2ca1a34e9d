/*
 * Holds one price line as text, with an area label, from and to values, a unit and extra info, and
 * supplies fixed sample data through getTestData.
 */
package com.sylaro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceModel implements Serializable{
	private String Area;
	private String PriceFrom;
	private String priceTo;
	private String PriceUnit;
	private String ExInfo;


	/**
	 * Builds a new list on each call with three entries, in insertion order, that are identical
	 * except for ExInfo.
	 */
	public static ArrayList<PriceModel> getTestData(){
		ArrayList<PriceModel> priceModels = new ArrayList<PriceModel>();
		PriceModel priceModel1 = new PriceModel();
		priceModel1.setArea("香港官网价");
		priceModel1.setPriceFrom("3488");
		priceModel1.setPriceTo("3488");
		priceModel1.setPriceUnit("HK$");
		priceModel1.setExInfo("/16GB");
		PriceModel priceModel2 = new PriceModel();
		priceModel2.setArea("香港官网价");
		priceModel2.setPriceFrom("3488");
		priceModel2.setPriceTo("3488");
		priceModel2.setPriceUnit("HK$");
		priceModel2.setExInfo("/32GB");
		PriceModel priceModel3 = new PriceModel();
		priceModel3.setArea("香港官网价");
		priceModel3.setPriceFrom("3488");
		priceModel3.setPriceTo("3488");
		priceModel3.setPriceUnit("HK$");
		priceModel3.setExInfo("/64GB");

		priceModels.add(priceModel1);
		priceModels.add(priceModel2);
		priceModels.add(priceModel3);
		return priceModels;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		// Parameter names differ from the capitalised fields only by case, so these setters assign
		// without this; priceTo, the one lower-case field, needs this.priceTo in its setter.
		Area = area;
	}
	public String getPriceFrom() {
		return PriceFrom;
	}
	public void setPriceFrom(String priceFrom) {
		PriceFrom = priceFrom;
	}
	public String getPriceTo() {
		return priceTo;
	}
	public void setPriceTo(String priceTo) {
		this.priceTo = priceTo;
	}
	public String getPriceUnit() {
		return PriceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		PriceUnit = priceUnit;
	}
	public String getExInfo() {
		return ExInfo;
	}
	public void setExInfo(String exInfo) {
		ExInfo = exInfo;
	}
	@Override
	public String toString() {
		// Prices stay strings, so no numeric parsing or formatting happens here.
		return "PriceModel [Area=" + Area + ", PriceFrom=" + PriceFrom
				+ ", priceTo=" + priceTo + ", PriceUnit=" + PriceUnit
				+ ", ExInfo=" + ExInfo + "]";
	}
}
