/*
 * Adapter for quotation price rows, each inflated from quotation_price_item, fed with
 * PingjiaItemInfo entries through setItems.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylaro.R;
import com.sylaro.entity.PingjiaItemInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 类名称：PriceAdapter<br> 
 */
public class PriceAdapter extends BaseAdapter{

	private ArrayList<PingjiaItemInfo> items = new ArrayList<PingjiaItemInfo>();
	private Context context;
	private JSONObject json;


	public PriceAdapter(Context context,JSONObject json) {
		super();
		this.context = context ;
		this.json=json;
	}

	/**
	 * Clears and refills the owned list, so the caller's list itself is not kept.
	 */
	public void setItems(ArrayList<PingjiaItemInfo> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is at most 3, and never more than the entries setItems was given, so getView
		// only reads positions that exist in items.
		if (items.size() > 0) {
			items.size();
		}
		// 最多显示三行
		return Math.min(items.size(), 3);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.quotation_price_item, null);
		}
		
		PingjiaItemInfo item = items.get(position);
		
		return view;
	}
}
