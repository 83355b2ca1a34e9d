package com.sylaro.entity;

/**
 * One row of a channel, search or quotation list (also a banner entry: title, url). Filled by hand
 * from the list JSON, by Gson through ListInfo, or from the offline table ListItemInfo, whose
 * columns follow id, object_id … Price. The four price fields start empty, which
 * AppUtils.setPriceText shows as "no quote".
 */
public class ListItemInfo {

	public int id;
	public String object_id;
	public String name;
	public String title;
	public String url;
	public String coverImg;
	public String longitude;
	public String latitude;
	public String stationName;
	public String cpc;
	public String categoryNames;
	public String categoryIds;
	public String score;
	public String channel_id;
	public String channel_name;
	public String mallid;
	public String keywords;
	public String created;
	public String quoCategory;
	public String Price;
	public String brand;
	public String loveCount;
	public String PriceFrom = "";
	public String PriceTo = "";
	public String PriceUnit = "";
	public String ExInfo = "";
	public boolean isRead;

	public int getId() {
		return id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
