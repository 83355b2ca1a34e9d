/*
 * Shows past search strings, one per row, from a list the caller passes to setItems. Rows reuse a
 * holder stored under the R.string.viewholder tag, and only the last row hides its divider line.
 * Clicks are not handled here.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * 文件名称：SearchHistoryAdapter.java<br>
 */
public class SearchHistoryAdapter extends BaseAdapter implements OnClickListener {
	AppLogger logger = AppLogger.getLogger(MyCardAdapter.class);
	private Context context;
	/**
	 * setItems replaces this reference without copying; getCount treats null as empty, but
	 * getItemAt throws on a null list.
	 */
	private ArrayList<String> items = new ArrayList<String>();

	public SearchHistoryAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items != null ? items.size() : 0;
	}

	public String getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder viewHolder;
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.search_history_item, null);
			viewHolder = new SearchHistoryViewHolder(view);
			view.setTag(R.string.viewholder, viewHolder);
		} else {
			viewHolder = (SearchHistoryViewHolder) view.getTag(R.string.viewholder);
		}
		// With 3 entries, only position 2 hides its divider; both branches set the visibility, so
		// recycled rows are reset.
		if (getCount() - 1 == position) {
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		viewHolder.nameTv.setText(getItemAt(position));

		return view;
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Row views bound by initInjectedView from the ViewInject ids on the fields.
	 */
	public class SearchHistoryViewHolder {
		@ViewInject(id = R.id.history_name_tv)
		TextView nameTv;
		@ViewInject(id = R.id.line)
		View line;

		public SearchHistoryViewHolder(View view) {
			FinalActivity.initInjectedView(this, view);
		}
	}
}
