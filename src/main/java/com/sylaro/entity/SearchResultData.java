/*
 * Parses a search response with Gson into from, to and total counts plus a list of result rows.
 * Each row is a resultListData whose fields are all strings, including score and the ids. Rows are
 * read through getters and setters that only copy values.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchResultData {
	private int from;
	private int to;
	private int total;
	/**
	 * Stays null when the JSON has no result_list member, so callers check it before iterating.
	 */
	private ArrayList<resultListData> result_list;

	/**
	 * Any exception while parsing is swallowed and null is returned; Gson also returns null for
	 * empty input.
	 */
	public static SearchResultData createByJson(String jsonStr){
		SearchResultData srd=null;
		try {
			Gson g = new Gson();
			srd = g.fromJson(jsonStr, SearchResultData.class);
		} catch (Exception e) {
			return null;
		}
		return srd;
	}

	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getTo() {
		return to;
	}
	public void setTo(int to) {
		this.to = to;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList<resultListData> getResult_list() {
		return result_list;
	}
	public void setResult_list(ArrayList<resultListData> result_list) {
		this.result_list = result_list;
	}




	/**
	 * A non-static inner class, so creating one in code needs an enclosing SearchResultData
	 * instance.
	 */
	public class resultListData{
		private String object_id;
		/**
		 * score arrives as text; any numeric use needs parsing by the caller, and that parsing can
		 * fail.
		 */
		private String score;
		private String category_ids;
		/**
		 * channel_id and category_ids are text too, unlike the int ids in the other entity
		 * classes.
		 */
		private String channel_id;
		private String name;
		private String category_names;
		private String channel_name;
		private String subway_station_name;
		private String icon_uri;
		private String cpc;

		public String getObject_id() {
			return object_id;
		}
		public void setObject_id(String object_id) {
			this.object_id = object_id;
		}
		public String getScore() {
			return score;
		}
		public void setScore(String score) {
			this.score = score;
		}
		public String getCategory_ids() {
			return category_ids;
		}
		public void setCategory_ids(String category_ids) {
			this.category_ids = category_ids;
		}
		public String getChannel_id() {
			return channel_id;
		}
		public void setChannel_id(String channel_id) {
			this.channel_id = channel_id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getCategory_names() {
			return category_names;
		}
		public void setCategory_names(String category_names) {
			this.category_names = category_names;
		}
		public String getChannel_name() {
			return channel_name;
		}
		public void setChannel_name(String channel_name) {
			this.channel_name = channel_name;
		}
		public String getSubway_station_name() {
			return subway_station_name;
		}
		public void setSubway_station_name(String subway_station_name) {
			this.subway_station_name = subway_station_name;
		}
		public String getIcon_uri() {
			return icon_uri;
		}
		public void setIcon_uri(String icon_uri) {
			this.icon_uri = icon_uri;
		}
		public String getCpc() {
			return cpc;
		}
		public void setCpc(String cpc) {
			this.cpc = cpc;
		}

	}
}
