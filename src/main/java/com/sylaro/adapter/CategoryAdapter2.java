/*
 * Shows a list of CategoryInfo rows in which at most one row is marked selected through its isSel
 * flag. setCategories replaces the list. selectItem rewrites every flag so that only the chosen
 * index stays true, then redraws the list. getView tints the text and shows the check image from
 * that flag. getSelectedItem returns the first flagged entry.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.CategoryInfo;

import java.util.ArrayList;

public class CategoryAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so the flag changes made by selectItem are also seen by whoever passed
	 * the list in.
	 */
	private ArrayList<CategoryInfo> categories;
	
	public CategoryAdapter2(Context context, ArrayList<CategoryInfo> data) {
		this.context = context;
		this.categories = data;
	}
	
	public void setCategories(ArrayList<CategoryInfo> categories) {
		this.categories = categories;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but selectItem, getSelectedItem and getItemAt still
		// expect a non-null list.
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public CategoryInfo getItemAt(int index) {
		return categories.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void selectItem(int position){
		
		// Every entry is visited. A position outside 0..size-1, such as -1, therefore clears all
		// flags and leaves nothing selected.
		for(int i=0;i<categories.size();i++) {
			if(i==position){
				CategoryInfo category = getItemAt(i);
				category.isSel=true;
			}else {
				CategoryInfo category = getItemAt(i);
				category.isSel=false;
			}
		}
		
		this.notifyDataSetChanged();
		
	}
	
	public CategoryInfo getSelectedItem(){
		CategoryInfo Category = null;
		// Stops at the first flagged entry and returns null when no entry is flagged, for example
		// before any selectItem call.
		for(int i=0;i<categories.size();i++) {
			CategoryInfo category = getItemAt(i);
			if(category.isSel){
				
				Category=getItemAt(i);
				break;
				
			}
		}
		return Category;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(context,R.layout.sort_type_list_item,null);
		}
		
		CategoryInfo category = getItemAt(position);
		TextView tv= (TextView) convertView.findViewById(R.id.quotation_channel_list_item_channel_name_tv);
		RelativeLayout rl=(RelativeLayout) convertView.findViewById(R.id.quotation_channel_list_item);
		ImageView iv=(ImageView) convertView.findViewById(R.id.classification_select_iv);
		// Rows are recycled and keep their old color and visibility, so both branches set both
		// values.
		if(category.isSel){
			tv.setTextColor(context.getResources().getColor(R.color.quotation_channel_list_text));
			iv.setVisibility(View.VISIBLE);
		}else{
			tv.setTextColor(context.getResources().getColor(R.color.quotation_menu_text));
			iv.setVisibility(View.GONE);
		}
		
		if(!category.iscanShowUp){
			tv.setText(category.category_name);
		}else{
			if(category.isUp){
				tv.setText(category.category_name);
			}else{
				tv.setText(category.category_name);
			}
		}
		
		return convertView;
	}

}
