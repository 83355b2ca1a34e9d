package com.sylaro.entity;

/**
 * A favourite, kept with FinalDb (int id is the key). key is fid + categoryId + object id, the
 * form the detail screens look up. A 乐拍 product (channel_id "20") keeps its product id in
 * categoryIds, its price in Price and its old price in created.
 */
public class ListItemInfoForFavInfo {

	public int id;
	public String key;
	public String object_id;
	public String name;
	public String coverImg;
	public String stationName;
	public String categoryNames;
	public String categoryIds;
	public String channel_id;
	public String channel_name;
	public String cpc;
	public String created;
	public String Price;
	public int quoCategory;
	public float score;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
