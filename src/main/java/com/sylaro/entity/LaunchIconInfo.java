/*
 * Wraps launch-image settings read from JSON. createByJson parses the whole text with Gson into
 * this class and its nested DataIcon, which carries the image, a created value, a seconds count,
 * an md5 string and two shown flags.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

public class LaunchIconInfo{
	
	private DataIcon data;
	
	public LaunchIconInfo() {
		super();
	}
	/**
	 * Any exception raised while parsing is swallowed and turned into a null result, so callers
	 * check for null before calling getData, and getData itself may be null when the JSON has no
	 * data member.
	 */
	public static LaunchIconInfo createByJson(String jsonStr){
		LaunchIconInfo shopInfo=null;
		try {
			Gson g = new Gson();
			shopInfo = g.fromJson(jsonStr, LaunchIconInfo.class);
		} catch (Exception e) {
			return null;
		}
		return shopInfo;
	}
	
	public DataIcon getData() {
		return data;
	}
	
	public void setData(DataIcon data) {
		this.data = data;
	}
	
	public class DataIcon {
		private String created;
		
		private String launchImage;
		
		private boolean isSecondShowed;
		
		private boolean isAdShowed;
		
		private int seconds;
		
		private String md5;
		
		public String getMd5() {
			return md5;
		}
		
		public void setMd5(String md5) {
			this.md5 = md5;
		}
		
		public int getSeconds() {
			return seconds;
		}
		
		public void setSeconds(int seconds) {
			this.seconds = seconds;
		}
		
		public boolean isSecondShowed() {
			return isSecondShowed;
		}
		
		/**
		 * The setter names carry an Is prefix while the getters are isSecondShowed and isAdShowed;
		 * both pairs reach the same boolean fields.
		 */
		public void setIsSecondShowed(boolean isSecondShowed) {
			this.isSecondShowed = isSecondShowed;
		}
		
		public boolean isAdShowed() {
			return isAdShowed;
		}
		public void setIsAdShowed(boolean isAdShowed) {
			this.isAdShowed = isAdShowed;
		}
		public String getLaunchImage() {
			return launchImage;
		}
		
		public void setLaunchImage(String launchImage) {
			this.launchImage = launchImage;
		}
		
		public String getCreated() {
			return created;
		}
		
		public void setCreated(String created) {
			this.created = created;
		}
	}
	
	

}
