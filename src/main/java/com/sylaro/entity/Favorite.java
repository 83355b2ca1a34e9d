/*
 * Pairs a channel id and a product id with an arbitrary object stored as Gson JSON text; the
 * constructor serializes the object once, and getFavorite rebuilds it on demand into whatever
 * class the caller names.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

public class Favorite {
	/**
	 * Neither constructor sets this, so it stays 0 until set_id is called.
	 */
	private int _id;
	private int channelId;
	private int productId;
	private String favoriteJson;
	
	public Favorite() {
		
	}
	
	public Favorite(int channelId,int productId, Object object) {
		super();
		this.channelId = channelId;
		this.productId = productId;
		Gson gson = new Gson();
		favoriteJson = gson.toJson(object);
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	/**
	 * Each call parses favoriteJson afresh, so the returned object is new and edits to it do not
	 * change the stored text.
	 */
	public <T> T getFavorite(Class<T> classOfT) {
		Gson gson = new Gson();
		T object = gson.fromJson(favoriteJson, classOfT);
		return object;
	}

	public String getFavoriteJson() {
		return favoriteJson;
	}

	public void setFavoriteJson(String favoriteJson) {
		this.favoriteJson = favoriteJson;
	}

}
