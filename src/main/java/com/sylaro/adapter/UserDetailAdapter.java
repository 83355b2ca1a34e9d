/*
 * Lists user entries for a details screen, drawing rows only when fid matches one of two AppUtils
 * tags. addItems appends to the list, or after setRefreshPending(true) replaces it once. getView
 * then binds each row's title from the entry's userName and hides the divider under the last row.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.R;
import com.sylaro.entity.ListUserItemInfo;

import java.util.ArrayList;

public class UserDetailAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	private ArrayList<ListUserItemInfo> items = new ArrayList<ListUserItemInfo>();
	private String fid = "";
	/**
	 * Consumed by the next addItems, which clears the list first and resets the flag.
	 */
	private boolean refreshPending = false;

	public UserDetailAdapter(Context context) {
		this.context = context;
	}

	public void addItems(ArrayList<ListUserItemInfo> list) {
		// clearItems also notifies, so a refresh triggers two redraws, the first with an empty
		// list.
		if (refreshPending) {
			clearItems();
		}
		refreshPending = false;
		items.addAll(list);
		notifyDataSetChanged();
	}

	public ArrayList<ListUserItemInfo> getItems() {
		return items;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setRefreshPending(boolean pending) {
		this.refreshPending = pending;
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	public ListUserItemInfo getListItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For any other fid no row is built, and the recycled view, possibly null, is returned
		// unchanged. setFid must therefore be given a matching tag before the list is shown.
		if (fid.equals(AppUtils.userDetailsTag)
				|| fid.equals(AppUtils.shoppingTag)) {
			return bindRow(convertView, position);
		} else {
			return convertView;
		}
	}

	private View bindRow(View convertView, int position) {
		UserDetailViewHolder holder = null;
		if (convertView == null) {
			holder = new UserDetailViewHolder();
			convertView = View.inflate(context, R.layout.user_details_item,
					null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.Category_munchange_details_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time_munchange_details_tv);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.amount_munchange_details_tv);
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (UserDetailViewHolder) convertView.getTag();
		}
		// For example, with 3 entries position 2 is last and its divider is hidden.
		if (getCount() == position + 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		ListUserItemInfo item = getListItem(position);
		// Only the title is filled; the time and amount views keep whatever the inflated layout or
		// a recycled row left in them.
		holder.titleText.setText(item.userName);

		convertView.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
	}

	public static class UserDetailViewHolder {
		TextView titleText;
		TextView timeText;
		TextView amountText;
		View divider;
	}
}
