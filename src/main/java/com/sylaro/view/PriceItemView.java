/*
 * Inflates quotation_price_layout and composes one line of text from a JSON quote: an optional
 * Area with a full-width colon, then a price or 暂无报价, then an optional ExInfo. Prices go through
 * PriceFormat.formatWithDigits with two digits. A JSONException is printed and leaves the text
 * unset, while a price string that is not a number throws NumberFormatException, which is not
 * caught here.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.PriceAdapter;
import com.sylaro.util.PriceFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceItemView extends LinearLayout {
	public JSONObject info;
	public Context context;
	public DisplayImageOptions imageOptions;
	private PriceAdapter dataHelper;

	public PriceItemView(Context context, JSONObject info) {
		super(context);
		inflate(context, R.layout.quotation_price_layout, this);
		this.info = info;
		this.context = context;

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.people_icon)
				.showImageForEmptyUri(R.drawable.people_icon).showImageOnFail(R.drawable.people_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();

		TextView priceStoreNameText = (TextView) findViewById(R.id.tv_priceStroeName_quotation);
		
		try {
			String text = "";
			if (info.has("Area"))
				text = info.getString("Area") + "：";

			// If any of the three keys is missing, or both prices are empty, the text says 暂无报价.
			if (info.has("PriceFrom") && info.has("PriceTo")
					&& info.has("PriceUnit")) {
				String unit = info.getString("PriceUnit");
				String priceFrom = info.getString("PriceFrom");
				String priceTo = info.getString("PriceTo");
				// If both prices are set and differ, the text is the unit, a space, then from-to.
				// Equal prices or an empty PriceTo show only PriceFrom, and an empty PriceFrom
				// alone shows only PriceTo. Equality compares the raw strings, so 10 and 10.0
				// count as different.
				if (priceFrom.equals("") && priceTo.equals(""))
					text += "暂无报价";
				else if (priceFrom.equals(priceTo) || priceTo.equals(""))
					text += unit
							+ " "
							+ PriceFormat.formatWithDigits(
									Double.parseDouble(priceFrom), 2);
				else if (priceFrom.equals(""))
					text += unit
							+ " "
							+ PriceFormat.formatWithDigits(
									Double.parseDouble(priceTo), 2);
				else
					text += unit
							+ " "
							+ PriceFormat.formatWithDigits(
									Double.parseDouble(priceFrom), 2)
							+ "-"
							+ PriceFormat.formatWithDigits(
									Double.parseDouble(priceTo), 2);
			} else
				text += "暂无报价";

			if (info.has("ExInfo"))
				text += info.getString("ExInfo");

			priceStoreNameText.setText(text);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
