/*
 * Inflates the quotation_business_item layout as one row and keeps the given PingjiaItemInfo and
 * context in public fields. It also prepares image options that show people_icon while loading,
 * for an empty URI and on failure, with memory and disc caching.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.PingjiaItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BusinessItemView extends LinearLayout {
	public PingjiaItemInfo info;
	public Context context;
	public DisplayImageOptions imageOptions;
	
	public BusinessItemView(Context context, PingjiaItemInfo info) {
		super(context);
		inflate(context, R.layout.quotation_business_item, this);
		this.info = info;
		this.context = context;
		
		// One placeholder drawable covers all three image states; considerExifParams makes the
		// loader honour the photo's EXIF orientation.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.people_icon)
				.showImageForEmptyUri(R.drawable.people_icon).showImageOnFail(R.drawable.people_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		
		TextView nameText = (TextView) findViewById(R.id.quotation_business_name);
		TextView addressText = (TextView) findViewById(R.id.quotation_business_address);
		
	}
	
	
	
}
