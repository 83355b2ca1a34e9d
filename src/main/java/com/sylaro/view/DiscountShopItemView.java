/*
 * Builds one shop row for a discount listing from a ListItemInfo. The constructor inflates the
 * layout, fills icon, name, rating, per-person cost and station, and stores the item as the
 * clickable layout's tag. A tap reads the item back from that tag and opens the shop detail screen
 * with the shop id, name and category ids.
 */
package com.sylaro.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DetailShoppingActivity;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DiscountShopItemView extends LinearLayout implements View.OnClickListener {
	public Context context;
	public ListItemInfo item;
	/**
	 * Holds display options for the small icon, not a loader; it is passed to
	 * ImageLoader.displayImage below.
	 */
	public DisplayImageOptions imageLoader;

	public DiscountShopItemView(Context context, ListItemInfo item) {
		super(context);

		inflate(context, R.layout.discount_shop_item, this);
		this.item = item;
		this.context = context;

		imageLoader = ImageOptionsFactory.smallImageOptions();

		LinearLayout itemLayout = (LinearLayout) findViewById(R.id.itemLv);

		ImageView commodity_supplier_list_item_icon_iv = (ImageView) findViewById(R.id.commodity_supplier_list_item_icon_iv);
		TextView commodity_supplier_list_item_name_tv = (TextView) findViewById(R.id.commodity_supplier_list_item_name_tv);

		RatingBar commodity_supplier_list_item_score_rb = (RatingBar) findViewById(R.id.commodity_supplier_list_item_score_rb);

		LinearLayout commodity_supplier_list_item_cpc_lv = (LinearLayout) findViewById(R.id.commodity_supplier_list_item_cpc_lv);

		TextView commodity_supplier_list_item_cpc_tv = (TextView) findViewById(R.id.commodity_supplier_list_item_cpc_tv);

		TextView commodity_supplier_list_item_cpc_tv0 = (TextView) findViewById(R.id.commodity_supplier_list_item_cpc_tv0);
		TextView commodity_supplier_list_item_cpc_tv2 = (TextView) findViewById(R.id.commodity_supplier_list_item_cpc_tv2);

		TextView commodity_supplier_list_item_subway_station_name_tv = (TextView) findViewById(R.id.commodity_supplier_list_item_subway_station_name_tv);

		// 相对地址补全为完整地址
		String iconUrl = item.coverImg;
		// A cover path without the site prefix is treated as relative and gets the prefix
		// prepended; item.coverImg must be non-null or contains throws.
		if (!iconUrl.contains("http://www.shop.example/")) {
			iconUrl = "http://www.shop.example/" + iconUrl;
		}
		ImageLoader.getInstance().displayImage(iconUrl, commodity_supplier_list_item_icon_iv, imageLoader);
		commodity_supplier_list_item_name_tv.setText(item.name);
		// score must be numeric text; Float.parseFloat throws on null or non-numeric input.
		commodity_supplier_list_item_score_rb.setRating(Float.parseFloat(item.score));
		commodity_supplier_list_item_cpc_tv.setText(item.cpc);
		commodity_supplier_list_item_subway_station_name_tv.setText(item.stationName);

		commodity_supplier_list_item_cpc_tv0.setText("人均：$");
		commodity_supplier_list_item_cpc_tv2.setText("");

		// 没有数值，N/A
		if (item.cpc == null || item.cpc.contains("N/A") || item.cpc.length() == 0 || item.cpc.equals("0")) {
			// INVISIBLE rather than GONE keeps the cost block's space, so rows line up whether or
			// not a cost is shown. For example, a cpc of null, "", "0" or one containing "N/A"
			// hides it, and "35" shows it.
			commodity_supplier_list_item_cpc_lv.setVisibility(View.INVISIBLE);
		} else {
			commodity_supplier_list_item_cpc_lv.setVisibility(View.VISIBLE);
		}

		// onClick reads the item from this tag rather than the field, so the tag must stay a
		// ListItemInfo.
		itemLayout.setTag(item);
		itemLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		ListItemInfo item = (ListItemInfo) v.getTag();
		// The fixed FID and channelName values are sent with the shop fields on every tap from
		// this row.
		intent.putExtra("FID", "Promotion");
		intent.putExtra("shopId", item.object_id);
		intent.putExtra("shopName", item.name);
		intent.putExtra("channelName", "折扣");
		intent.putExtra("categoryId", (item.categoryIds));
		intent.setClass(context, DetailShoppingActivity.class);
		context.startActivity(intent);
	}
}
