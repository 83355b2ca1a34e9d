/*
 * Holds one discount entry as public fields with matching getters and setters, and reports itself
 * to DiscountAdapter as a ListItem of type 0. Direct field access and the accessors read and write
 * the same state, so either may be used. Counters such as likes, reads, shareds and favorites are
 * plain ints with no checks and default to 0, and the string fields default to null.
 */
package com.sylaro.entity;

import com.sylaro.adapter.DiscountAdapter;

public class DiscountItemInfo implements DiscountAdapter.ListItem{
	public int id;
	public int M0S1;
	public String brand;
	public String title;
	public String busiZoneIds;
	public String busiZoneNames;
	public String validDate;
	public String detailDesc;
	public String keywords;
	public int remainDays;
	/**
	 * object_id is kept as a String alongside the int id; nothing here links or converts one to
	 * the other.
	 */
	public String object_id;
	public String coverImg;
	public String created;
	public int likes;
	public int reads;
	public int shareds;
	public int favorites;
	public String shareUrl;		//分享页面地址
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getM0S1() {
		return M0S1;
	}
	/**
	 * The parameter differs from the field only by letter case, which Java treats as distinct
	 * names, so the plain assignment writes the field without a this prefix.
	 */
	public void setM0S1(int m0s1) {
		M0S1 = m0s1;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBusiZoneIds() {
		return busiZoneIds;
	}
	public void setBusiZoneIds(String busiZoneIds) {
		this.busiZoneIds = busiZoneIds;
	}
	public String getBusiZoneNames() {
		return busiZoneNames;
	}
	public void setBusiZoneNames(String busiZoneNames) {
		this.busiZoneNames = busiZoneNames;
	}
	public String getValidDate() {
		return validDate;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getDetailDesc() {
		return detailDesc;
	}
	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public int getRemainDays() {
		return remainDays;
	}
	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}
	public String getObject_id() {
		return object_id;
	}
	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}
	public String getCoverImg() {
		return coverImg;
	}
	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public int getLikes() {
		return likes;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public int getReads() {
		return reads;
	}
	public void setReads(int reads) {
		this.reads = reads;
	}
	public int getShareds() {
		return shareds;
	}
	public void setShareds(int shareds) {
		this.shareds = shareds;
	}
	public int getFavorites() {
		return favorites;
	}
	public void setFavorites(int favorites) {
		this.favorites = favorites;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	/**
	 * Returns the constant 0 for every instance, whatever its fields hold, so all entries of this
	 * class share one ListItem type.
	 */
	@Override
	public int getType() {
		return 0;
	}
	
}
