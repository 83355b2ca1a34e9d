package com.sylaro.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of getComments: total and one page of comments in data.
 */
public class Comments {

	private int total;
	@SerializedName("data")
	private ArrayList<Comment> comments;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static Comments createInstanceByJson(String json) {
		Comments comments = null;
		try {
			comments = new Gson().fromJson(json, Comments.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return comments;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}

	/**
	 * One comment; created is in ms.
	 */
	public static class Comment {

		private String headPic;
		private String userName;
		private float score;
		private long created;
		private String content;

		public String getHeadPic() {
			return headPic;
		}

		public String getUserName() {
			return userName;
		}

		public float getScore() {
			return score;
		}

		public long getCreated() {
			return created;
		}

		public String getContent() {
			return content;
		}
	}
}
