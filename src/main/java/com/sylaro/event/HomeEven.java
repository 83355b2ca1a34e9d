package com.sylaro.event;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of getHomeDataList, posted (sticky) to the home screen and kept in the DataPool as
 * "home_info", so Serializable throughout.
 */
public class HomeEven implements Serializable {

	private static final long serialVersionUID = 1L;

	private HomeData data;

	/**
	 * Prints the stack trace and returns null on parse failure.
	 */
	public static HomeEven createInstanceByJson(String json) {
		HomeEven even = null;
		try {
			even = new Gson().fromJson(json, HomeEven.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return even;
	}

	public HomeData getData() {
		return data;
	}

	/**
	 * The home sections: the quick entrances, 乐拍 products, discounts and quotations.
	 */
	public static class HomeData implements Serializable {

		private static final long serialVersionUID = 1L;

		private ArrayList<FastEntrances> fastEntrances;
		private ArrayList<Lps> lps;
		private ArrayList<Discounts> discounts;
		private ArrayList<Quotations> quotations;

		public ArrayList<FastEntrances> getFastEntrances() {
			return fastEntrances;
		}

		public ArrayList<Lps> getLps() {
			return lps;
		}

		public ArrayList<Discounts> getDiscounts() {
			return discounts;
		}

		public ArrayList<Quotations> getQuotations() {
			return quotations;
		}

		/**
		 * A quick entrance. channel: 1 coupon, 2 strategy, 3 discount, 4 project; seconds is the
		 * coupon's countdown.
		 */
		public static class FastEntrances implements Serializable {

			private static final long serialVersionUID = 1L;

			private int channel;
			private String coverImage;
			private String title;
			private long seconds;

			public int getChannel() {
				return channel;
			}

			public String getCoverImage() {
				return coverImage;
			}

			public String getTitle() {
				return title;
			}

			public long getSeconds() {
				return seconds;
			}
		}
	}
}
