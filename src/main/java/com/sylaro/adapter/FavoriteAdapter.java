/*
 * Feeds a list of favorites into swipeable rows: each entry is wrapped in a SlideItem, and getView
 * wraps the favorite layout in a SlideView, records that view on the item, and fills it. The row
 * layout holds several alternative blocks; every bind hides them all and then shows the ones
 * chosen by the entry's channel id, so recycled rows carry no leftovers. The shared channelId
 * field is overwritten by every bound row, so a value given to setChannelId lasts only until the
 * next getView. Clicks on a row's holder view go to the listener given at construction, with the
 * favorite as the view's tag.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.PriceFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ryg.slideview.SlideItem;
import com.ryg.slideview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
	private List<SlideItem> items = new ArrayList<SlideItem>();
	private Context context;
	public DisplayImageOptions imageOptions;
	public static final String stationIdKey = "SUBWAY_STATION_ID_KEY";
	public String channelId = "";
	public static final String stationNameKey = "SUBWAY_STATION_NAME_KEY";
	public static final String fidKey = "FID";
    public View.OnClickListener clickListener;
    public SlideView.OnSlideListener slideListener;

	public FavoriteAdapter(Context context,View.OnClickListener clickListener,SlideView.OnSlideListener slideListener) {
		super();
		this.context = context;
        this.clickListener = clickListener;
        this.slideListener = slideListener;
		imageOptions = ImageOptionsFactory.smallImageOptions();
	}

	/**
	 * Appends rather than replaces, and walks the source from its end, so a source of [a, b, c] is
	 * added as c, b, a after any rows already present; an empty source still triggers a refresh.
	 */
	public void addItems(ArrayList<ListItemInfoForFavInfo> source) {
		for (int i = source.size() - 1; i >= 0; --i) {
			SlideItem slideItem = new SlideItem();
			slideItem.data = source.get(i);
			items.add(slideItem);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void setChannelId(String s) {
		channelId = s;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSlideItem(position);
	}

	public SlideItem getSlideItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SlideView slideView = (SlideView) convertView;
		ViewHolder viewHolder;
		// A recycled row is already a SlideView holding the favorite layout; only a fresh row
		// needs the layout inflated and wrapped.
		if (convertView == null) {
			View itemView = View.inflate(context, R.layout.fav_item, null);
			slideView = new SlideView(context);
			slideView.setContentView(itemView);

		}

		/*
		 * initialize viewholder for convertview
		 */
		viewHolder = new ViewHolder();
		// These lookups run on every bind, recycled or not, because the holder is built anew each
		// time instead of being kept on the view.
		viewHolder.commodity_item_icon_iv = (ImageView) slideView
				.findViewById(R.id.commodity_supplier_list_item_icon_iv);
		viewHolder.commodity_item_name_tv = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_name_tv);
		viewHolder.commodity_item_rb = (RatingBar) slideView
				.findViewById(R.id.commodity_supplier_list_item_score_rb);
		viewHolder.commodity_item_cpc_lv = (LinearLayout) slideView
				.findViewById(R.id.commodity_supplier_list_item_cpc_lv);

		viewHolder.commodity_item_cpc_tv0 = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_cpc_tv0);
		viewHolder.commodity_item_cpc_tv2 = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_cpc_tv2);

		viewHolder.commodity_item_cpc_tv = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_cpc_tv);
		viewHolder.commodity_item_subway_station_name_tv = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_subway_station_name_tv);
		viewHolder.commodity_item_category_name_tv = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_category_name_tv);
		viewHolder.commodity_item_category_tv = (TextView) slideView
				.findViewById(R.id.commodity_supplier_list_item_category_tv);
		viewHolder.commodity_item_secend_one =(RelativeLayout) slideView
				.findViewById(R.id.commodity_supplier_list_item_secend_one);
		viewHolder.commodity_item_secend_two = (RelativeLayout) slideView
				.findViewById(R.id.commodity_supplier_list_item_secend_two);
		viewHolder.commodity_item_three_one = (LinearLayout) slideView
				.findViewById(R.id.commodity_supplier_list_item_three_one);
		viewHolder.commodity_item_three_two = (LinearLayout) slideView
				.findViewById(R.id.commodity_supplier_list_item_three_two);

		// quo
		viewHolder.old_quo_ll = (LinearLayout) slideView
				.findViewById(R.id.old_quo_ll);
		viewHolder.custom_other = (LinearLayout) slideView
				.findViewById(R.id.custom_other);
		
		viewHolder.lepai = slideView.findViewById(R.id.lepai_item);
		viewHolder.title= (TextView) slideView.findViewById(R.id.product_title);
		viewHolder.price= (TextView) slideView.findViewById(R.id.product_price);
		viewHolder.oldPrice= (TextView) slideView.findViewById(R.id.tv_product_old_price);

		viewHolder.holder = slideView.findViewById(R.id.holder);
		SlideItem item = getSlideItem(position);
		/*
		 * set value for viewholder from item
		 */
		ListItemInfoForFavInfo sourceData = item.data;
		// Linking the item to the view now showing it lets code that holds the item reach its row;
		// reset is called on every bind so a recycled view starts from its reset state and not
		// from one left by an earlier item.
		item.slideView = slideView;
		item.slideView.reset();

		slideView.setOnSlideListener(slideListener);

		/*
		 * set image for listview item
		 */
		String url = sourceData.coverImg;
		// Overwrites the shared field with this row's channel; the branches below read the field,
		// not the entry.
		this.channelId = sourceData.channel_id;

		// Every optional block is hidden first so each branch only has to show its own; without
		// this, a recycled row would keep blocks from its previous channel.
		viewHolder.custom_other.setVisibility(View.GONE);
		viewHolder.old_quo_ll.setVisibility(View.GONE);
		viewHolder.commodity_item_secend_one.setVisibility(View.GONE);
		viewHolder.commodity_item_secend_two.setVisibility(View.GONE);
		viewHolder.commodity_item_three_one.setVisibility(View.GONE);
		viewHolder.commodity_item_three_two.setVisibility(View.GONE);
		viewHolder.lepai.setVisibility(View.GONE);
		// Channel "5" shows the custom block with the first second-column and the second
		// third-column layouts, and writes the label and category names into the third column.
		if (channelId.equals("5")) {
			viewHolder.custom_other.setVisibility(View.VISIBLE);
			viewHolder.commodity_item_secend_one.setVisibility(View.VISIBLE);
			viewHolder.commodity_item_three_two.setVisibility(View.VISIBLE);
			/*
			 * 三列的文本为“攻略-分类名称”
			 */
			viewHolder.commodity_item_three_cusThree = (TextView) slideView.findViewById(R.id.cus_three);
			viewHolder.commodity_item_three_cusThree.setText("攻略" + "-" + sourceData.categoryNames);
		    viewHolder.commodity_item_three_cusThree.setTextColor(context.getResources().getColor(R.color.quotation_detail_pricedetail_text));
		}else if (channelId.equals("14")) {
			viewHolder.commodity_item_three_cusSecond = (TextView) slideView.findViewById(R.id.cus_secend);
			viewHolder.commodity_item_three_cusThree = (TextView) slideView.findViewById(R.id.cus_three);
			if (sourceData.quoCategory == 10) {
				viewHolder.old_quo_ll.setVisibility(View.VISIBLE);
				viewHolder.old_quo_name = (TextView) slideView.findViewById(R.id.old_quo_name);
				viewHolder.old_quo_category = (TextView) slideView.findViewById(R.id.old_quo_category);
				viewHolder.old_quo_time = (TextView) slideView.findViewById(R.id.old_quo_time);

				viewHolder.old_quo_name.setText(sourceData.name);
				// With no category names the label is shown alone with a trailing space; otherwise
				// it is label, " - ", names.
				if(sourceData.categoryNames.equals("")){
					viewHolder.old_quo_category.setText("报价 ");
				}else{
					viewHolder.old_quo_category.setText("报价" + " - "
							+ sourceData.categoryNames);
				}
				
				// Only values longer than 10 characters are cut to their first 10, so a
				// 19-character value keeps 10. Shorter values are shown whole.
				if (sourceData.created.length() > 10) {
					viewHolder.old_quo_time.setText(sourceData.created
							.substring(0, 10));
				} else {
					viewHolder.old_quo_time.setText(sourceData.created);
				}
			} else {
				viewHolder.custom_other.setVisibility(View.VISIBLE);
				viewHolder.commodity_item_secend_two.setVisibility(View.VISIBLE);
				viewHolder.commodity_item_three_two.setVisibility(View.VISIBLE);

				/*
				 * 设置三列文本为报价
				 */
				if (sourceData.Price.equals("")) {
					viewHolder.commodity_item_three_cusThree.setText("暂无报价");
				} else {
					viewHolder.commodity_item_three_cusThree.setText(sourceData
							.Price);
				}
				viewHolder.commodity_item_three_cusSecond.setText(sourceData.categoryNames);
			}
		}else if(channelId.equals("20")){
			// Only this channel prefixes the cover path with the server address; other channels
			// pass coverImg to the loader as it is. This branch fills the separate title, price
			// and old-price views and shows only that block.
			url = "http://www.appserver.example:8080/" + url;
			viewHolder.lepai.setVisibility(View.VISIBLE);
			viewHolder.title.setText(sourceData.getName());
			viewHolder.price.setText("￥" + sourceData.getPrice());
			viewHolder.oldPrice.setText(PriceFormat.strikeThrough("￥" + sourceData.getCreated()));
		} else {
			// Any other channel shows the custom block with the first layouts of the second and
			// third columns.
			viewHolder.custom_other.setVisibility(View.VISIBLE);
			viewHolder.commodity_item_secend_one.setVisibility(View.VISIBLE);
			viewHolder.commodity_item_three_one.setVisibility(View.VISIBLE);
		}

		// The image is loaded for every channel, into the icon view, using the small image
		// options.
		ImageLoader.getInstance().displayImage(url, viewHolder.commodity_item_icon_iv,
				imageOptions);

		viewHolder.commodity_item_name_tv.setText(sourceData.name);
		viewHolder.commodity_item_rb.setRating(sourceData.score);

		viewHolder.commodity_item_cpc_tv.setText(sourceData.cpc);
		viewHolder.commodity_item_subway_station_name_tv.setText(sourceData.stationName);
		
		String categoryIds = sourceData.categoryIds;
		// getChannelName returns an empty label for ids it doesn't know, so channel "20" shows
		// just " - " before the category names.
		viewHolder.commodity_item_category_name_tv
				.setText(getChannelName(sourceData.channel_id) + " - ");
		viewHolder.commodity_item_category_tv.setText(sourceData.categoryNames);

		// Channel "7" uses a unit-price prefix and a per-unit suffix; every other channel uses a
		// per-person prefix and clears the suffix, which a recycled row might still hold.
		if (sourceData.channel_id.equals("7")) {
			viewHolder.commodity_item_cpc_tv0.setText("单价：$");
			viewHolder.commodity_item_cpc_tv2.setText("/尺");
		} else {
			viewHolder.commodity_item_cpc_tv0.setText("人均：$");
			viewHolder.commodity_item_cpc_tv2.setText("");
		}

		// The cost block is hidden for null, empty, "0" or anything containing "N/A"; INVISIBLE
		// rather than GONE keeps its space, so the row height stays the same. The null test comes
		// first, so the later calls never run on null.
		if (sourceData.cpc == null || sourceData.cpc.contains("N/A")
				|| sourceData.cpc.length() == 0 || sourceData.cpc.equals("0")) {
			viewHolder.commodity_item_cpc_lv.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.commodity_item_cpc_lv.setVisibility(View.VISIBLE);
		}

		// The tag carries the favorite, so the shared click listener can tell which entry was
		// tapped.
		viewHolder.holder.setTag(sourceData);
		viewHolder.holder.setOnClickListener(clickListener);

		return slideView;
	}

	/*
	 * class ViewHolder in listview
	 */
	class ViewHolder {
		ImageView commodity_item_icon_iv;
		TextView commodity_item_name_tv;
		RatingBar commodity_item_rb;
		LinearLayout commodity_item_cpc_lv;
		TextView commodity_item_cpc_tv;
		TextView commodity_item_cpc_tv0;
		TextView commodity_item_cpc_tv2;

		TextView commodity_item_subway_station_name_tv;
		TextView commodity_item_category_name_tv;
		TextView commodity_item_category_tv;
		TextView commodity_item_three_cusSecond;
		TextView commodity_item_three_cusThree;
		
		LinearLayout commodity_item_three_one;
		LinearLayout commodity_item_three_two;
		RelativeLayout  commodity_item_secend_one;
		RelativeLayout   commodity_item_secend_two;
		LinearLayout 	old_quo_ll;
		LinearLayout 	custom_other;
		
		TextView old_quo_name;
		TextView old_quo_category;
		TextView old_quo_time;

		View holder;
		
		//lepai
		View lepai;
		TextView title,price,oldPrice;

	}

	/**
	 * Maps a channel id string to its label through a chain of equality tests; ids other than 2 to
	 * 9 and 14 (for example "10") give the empty string. A null id throws at the first equals.
	 */
	public String getChannelName(String channelId) {
		return channelId.equals("3") ? "购物"
				: channelId.equals("4") ? "景点"
						: channelId.equals("5") ? "攻略"
								: channelId.equals("6") ? "展会"
										: channelId.equals("7") ? "房地产"
												: channelId.equals("8") ? "演出"
														: channelId
																.equals("9") ? "餐饮"
																: channelId
																		.equals("2") ? "折扣"
																		: channelId
																				.equals("14") ? "报价"
																				: "";
	}

}
