/*
 * Shows a list of CategoryInfo names in which the rows marked isSel get a highlight color and a
 * check icon. selectPosition rewrites every item's flag so that only the given index stays marked,
 * then redraws. setItems keeps the caller's list reference. getCount reports 0 for a null list,
 * but getItemAt, selectPosition and getView need it to be non-null.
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
import com.sylaro.entity.CategoryInfo;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * 文件名称：CategoryAdapter.java<br>
 * 功能描述：分类列表的adaptor数据<br>
 */
public class CategoryAdapter extends BaseAdapter implements OnClickListener {
	AppLogger logger = AppLogger.getLogger(MyCardAdapter.class);
	private Context context;
	private ArrayList<CategoryInfo> categories;

	public CategoryAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(ArrayList<CategoryInfo> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return categories != null ? categories.size() : 0;
	}

	/**
	 * Unlike getCount, this has no guard for a null list.
	 */
	public CategoryInfo getItemAt(int position) {
		return categories.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Marks only index; an index outside 0..size-1, such as -1, clears every selection.
	 */
	public void selectPosition(int index) {
		for (int i = 0; i < categories.size(); i++) {
			if (i == index) {
				getItemAt(i).isSel = true;
			} else {
				getItemAt(i).isSel = false;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryInfo item = categories.get(position);
		CategoryViewHolder categoryHolder;
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.search_classification_item, null);
			categoryHolder = new CategoryViewHolder(view);
			view.setTag(R.string.viewholder, categoryHolder);
		} else {
			categoryHolder = (CategoryViewHolder) view.getTag(R.string.viewholder);
		}
		categoryHolder.nameTv.setText(item.category_name);
		// The divider is hidden on the last row only, e.g. position 3 of 4 items.
		if (getCount() - 1 == position) {
			categoryHolder.line.setVisibility(View.GONE);
		} else {
			categoryHolder.line.setVisibility(View.VISIBLE);
		}
		// Both branches set the color and the icon, so a recycled row never keeps the highlight of
		// an earlier row.
		if (item.isSel) {
			categoryHolder.nameTv.setTextColor(context.getResources().getColor(R.color.fFont_color_ff7800));
			categoryHolder.selectIv.setVisibility(View.VISIBLE);
		} else {
			categoryHolder.nameTv.setTextColor(context.getResources().getColor(R.color.tFont_color_333333));
			categoryHolder.selectIv.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Empty; selection changes only through selectPosition.
	 */
	@Override
	public void onClick(View view) {
	}

	/**
	 * Row views bound by initInjectedView from the ViewInject ids on the fields.
	 */
	public class CategoryViewHolder {
		@ViewInject(id = R.id.classification_name_tv)
		TextView nameTv;
		@ViewInject(id = R.id.classification_select_iv)
		ImageView selectIv;
		@ViewInject(id = R.id.line)
		View line;

		public CategoryViewHolder(View view) {
			FinalActivity.initInjectedView(this, view);
		}
	}
}
