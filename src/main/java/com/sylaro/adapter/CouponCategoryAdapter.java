/*
 * Shows coupon categories as a single-choice list in which the selected row is tinted and shows a
 * check mark. setCategories hands over the caller's list, selectItem rewrites the selection flag
 * on each entry, and getView draws from those flags. Selection therefore lives in the data objects
 * rather than in the adapter.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.CouponCategoryInfo;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CouponCategoryAdapter extends BaseAdapter implements OnClickListener {
	AppLogger logger = AppLogger.getLogger(MyCardAdapter.class);
	private Context context;
	/**
	 * Stays null until setCategories runs; until then getCount reports no rows.
	 */
	private ArrayList<CouponCategoryInfo.CouponCategoryData> items;

	public CouponCategoryAdapter(Context context) {
		this.context = context;
	}
	
	public void setCategories(ArrayList<CouponCategoryInfo.CouponCategoryData> list) {
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}
	
	public CouponCategoryInfo.CouponCategoryData getCategory(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Clears every other flag so at most one entry is selected, and an index outside the list such
	 * as -1 deselects all. setCategories must have been called first.
	 */
	public void selectItem(int idx) {
		for (int i = 0; i < items.size(); ++i) {
			if (i == idx) {
				getCategory(i).setIsSel(true);
			} else {
				getCategory(i).setIsSel(false);
			}
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponCategoryInfo.CouponCategoryData data = items.get(position);
		CouponCategoryViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.type_item, null);
			holder = new CouponCategoryViewHolder(convertView);
			// The holder is stored under a resource-id key, as View.setTag(int, Object) requires,
			// which leaves the plain tag free.
			convertView.setTag(R.string.viewholder, holder);
		} else {
			holder = (CouponCategoryViewHolder)convertView.getTag(R.string.viewholder);
		}
		
		
		holder.nameText.setText(data.getCategoryName());
		// The last row hides its divider so no line trails the list.
		if (getCount() - 1 == position) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (data.isSel()) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.fFont_color_ff7800));
			holder.checkIcon.setVisibility(View.VISIBLE);
			
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.tFont_color_333333));
			holder.checkIcon.setVisibility(View.GONE);
			
		}
		
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * The annotated fields are filled by afinal's FinalActivity.initInjectedView, which looks up
	 * each id in the given row view.
	 */
	public class CouponCategoryViewHolder {
		@ViewInject(id = R.id.classification_name_tv)
		TextView nameText;
		@ViewInject(id = R.id.classification_select_iv)
		ImageView checkIcon;
		@ViewInject(id = R.id.line)
		View divider;
		
		public CouponCategoryViewHolder(View view) {
			FinalActivity.initInjectedView(this, view);
		}
	}

}
