/*
 * Lists quotations (ListItemInfo) in one of two row layouts chosen by listType. With 10 a row
 * shows name, category and date; any other value shows name, category-channel and a price.
 * addItems collects items and clearItems drops them. Each row carries its item as a tag, and a tap
 * opens DetailQuotationActivity with that item's ids, or the login screen when
 * MainApplication.isLogin is false.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * 类名称：QuotationListAdapter<br>
 * 类描述：报价列表数据<br>
 */
public class QuotationListAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * getItems returns this list itself, so changes callers make through it are not announced to
	 * the list view.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	private Context context;
	public DisplayImageOptions imageOptions;
	/**
	 * Holds the same text as the key onClick uses for fid.
	 */
	public static final String FID_EXTRA = "FID";
	public String fid = "";
	private int listType;

	@Override
	public Object getItem(int index) {
		return getItemAt(index);
	}

	public QuotationListAdapter(Context context) {

		super();
		this.context = context;
		imageOptions = ImageOptionsFactory.smallImageOptions();
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list until clearItems.
	 */
	public void addItems(ArrayList<ListItemInfo> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public ArrayList<ListItemInfo> getItems() {
		return items;
		
	}

  public void clearItems(){
	  this.items.clear();
	  notifyDataSetChanged();
  }
	public void setFid(String fid) {
		this.fid = fid;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;

	}

	public ListItemInfo getItemAt(int index) {
		return items.get(index);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.quotation_list_item, null);

		}

		ListItemInfo info = getItemAt(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.commodity_supplier_list_item_icon_iv);
		// Prefixes the cover path with a fixed site address unless it already contains it; the
		// item is changed in place, so binding it again adds no second prefix.
		if (!info.coverImg.contains("http://www.store.example/")) {
			info.coverImg = "http://www.store.example/" + info.coverImg;
		}
		if (listType == 10){   
            view.findViewById(R.id.old_quo_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.new_quo_ll).setVisibility(View.GONE);
			TextView oldQuoteNameTv = (TextView) view.findViewById(R.id.old_quo_name);
			TextView oldQuoteCategoryTv = (TextView) view.findViewById(R.id.old_quo_category);
			TextView oldQuoteDataTv = (TextView) view.findViewById(R.id.old_quo_time);
			oldQuoteNameTv.setText(info.name);
			// An empty categoryNames shows only the quotation label; categoryNames must not be
			// null.
			if (info.categoryNames.equals("")) {
				oldQuoteCategoryTv.setText("报价 ");
			} else {
				oldQuoteCategoryTv.setText("报价 - " + info.categoryNames);
			}

			ImageLoader.getInstance().displayImage(info.coverImg, imageView, imageOptions);
			// Keeps only the part before the first space, e.g. "yyyy-MM-dd HH:mm:ss" becomes
			// "yyyy-MM-dd". A value of 10 characters or fewer is shown as it is.
			if (info.created.length() > 10) {
				oldQuoteDataTv.setText(info.created.substring(0, info.created.indexOf(" ")));
			} else {
				oldQuoteDataTv.setText(info.created);
			}
		} else {
			TextView nameTv = (TextView) view.findViewById(R.id.commodity_supplier_list_item_name_tv);
			TextView priceTv = (TextView) view.findViewById(R.id.quo_price);
			TextView cateTv = (TextView) view.findViewById(R.id.quo_category);
			nameTv.setText(info.name);
			// Shown as categoryNames-channel_name, e.g. "A-B".
			cateTv.setText(info.categoryNames + "-" + info.channel_name);
			AppUtils.setPriceText(info, priceTv);
		}
        String imageUrl = info.coverImg;
        ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);
		// The tag lets onClick find which item was tapped.
		view.setTag(info);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		ListItemInfo info = (ListItemInfo) v.getTag();
		Intent it = new Intent();
		it.putExtra("FID", fid);
		it.putExtra("shopId", info.object_id);
		it.putExtra("shopName", info.name);
		// listType is sent as an int under the category key.
		it.putExtra("category", listType);
		it.putExtra("channelName", info.channel_name);
		it.putExtra("categoryId",info.categoryIds);//分类ID
		it.setClass(context, DetailQuotationActivity.class);
		// When not logged in, the detail intent is built but never started, and
		// LoginFragmentActivity opens instead.
		if(!MainApplication.isLogin){
			Intent loginIntent = new Intent();
			loginIntent.setClass(context, LoginFragmentActivity.class);
			context.startActivity(loginIntent);
		}else{
			context.startActivity(it);
		}
	}

}
