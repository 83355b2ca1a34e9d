/*
 * Backs a single-choice channel list with two looks. By default the selected row gets a highlight
 * text colour and a visible tick. In background mode the tick is always hidden and the selected
 * row is marked by its background colour instead. Selection is the isSel flag on each
 * CategoryInfo: selectPosition writes it, and getSelected and getSelectedPosition read it.
 * setBackgroundMode does not refresh the list, so the new look appears on the next redraw.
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

public class ChannelAdapter extends BaseAdapter {

	private ArrayList<CategoryInfo> channels = new ArrayList<CategoryInfo>();
	private Context context;
	/**
	 * Chooses which of the two looks getView applies; it is read on every row bind.
	 */
	private boolean backgroundMode = false;

	public Object getItem(int i) {
		return getChannel(i);
	}

	public ChannelAdapter(Context context) {
		this.context = context;
	}

	public void setBackgroundMode(boolean mode) {
		backgroundMode = mode;
	}

	/**
	 * A pos outside the list clears every flag, so nothing is selected.
	 */
	public void selectPosition(int pos) {
		for (int i = 0; i < channels.size(); i++) {
			if (i == pos) {
				getChannel(i).isSel = true;
			} else {
				getChannel(i).isSel = false;
			}
		}
		notifyDataSetChanged();
	}

	public CategoryInfo getSelected() {
		for (int i = 0; i < channels.size(); i++) {
			if (getChannel(i).isSel) {
				return getChannel(i);
			}
		}
		return null;
	}

	/**
	 * Falls back to 0 when nothing is flagged, so the result alone cannot tell "first row
	 * selected" from "none selected"; getSelected returns null in that case.
	 */
	public int getSelectedPosition() {
		for (int i = 0; i < channels.size(); i++) {
			if (getChannel(i).isSel) {
				return i;
			}
		}
		return 0;
	}

	public void setChannels(ArrayList<CategoryInfo> newItems) {
		channels.clear();
		channels.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (channels == null)
			return 0;
		return channels.size();
	}

	public CategoryInfo getChannel(int index) {
		return this.channels.get(index);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.quotation_channel_list_item, null);
		}
		final CategoryInfo tag = getChannel(i);

		TextView name = (TextView) convertView
				.findViewById(R.id.quotation_channel_list_item_channel_name_tv);
		RelativeLayout item = (RelativeLayout) convertView
				.findViewById(R.id.quotation_channel_list_item);
		ImageView iv = (ImageView) convertView
				.findViewById(R.id.classification_select_iv);
		// Default mode touches only the text colour and the tick. Background mode touches only the
		// tick and the row background.
		if (!backgroundMode) {
			if (tag.isSel) {
				name.setTextColor(context.getResources().getColor(
						R.color.quotation_channel_list_text));
				iv.setVisibility(View.VISIBLE);
			} else {
				name.setTextColor(context.getResources().getColor(
						R.color.quotation_menu_text));
				iv.setVisibility(View.GONE);
			}
		} else {
			iv.setVisibility(View.GONE);
			if (tag.isSel) {
				item.setBackgroundColor(context.getResources().getColor(
						R.color.app_content));
			} else {
				item.setBackgroundColor(context.getResources().getColor(
						R.color.gray_brand));
			}
		}

		// set up the text
		name.setText(tag.category_name);

		return convertView;
	}

}
