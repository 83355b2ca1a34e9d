/*
 * Lists brands grouped by sort letter, drawing a letter header and border on the first row of each
 * group and marking one brand as selected by its text color. Headers come from the SectionIndexer
 * pair: a row's section is the character code of its sort letter, and a row is a header when the
 * first row with that section is the row itself.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.widget.sortlistview.BrandSortModel;

import java.util.ArrayList;
import java.util.List;

public class SortedBrandAdapter extends BaseAdapter implements SectionIndexer {
	private List<BrandSortModel> sections = new ArrayList<BrandSortModel>();
	private Context context;
	private boolean multiSelect = false;

	@Override
	public Object getItem(int position) {
		return getSectionItem(position);
	}

	/**
	 * Keeps the caller's list, not a copy; setSections swaps it in the same way.
	 */
	public SortedBrandAdapter(Context context,
			List<BrandSortModel> sections) {
		super();
		this.context = context;
		this.sections = sections;
	}

	public void setMultiSelect(boolean multi) {
		multiSelect = multi;
	}

	public void setSections(List<BrandSortModel> source) {
		sections = source;
		notifyDataSetChanged();
	}

	/**
	 * Single selection: pos is marked and every other row cleared; a pos outside the list clears
	 * them all.
	 */
	public void selectItem(int pos) {
		for (int i = 0; i < sections.size(); i++) {
			if (i == pos) {
				getSectionItem(i).setSelected(true);
			} else {
				getSectionItem(i).setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	public BrandSortModel getSelectedItem() {
		for (int i = 0; i < sections.size(); i++) {
			if (getSectionItem(i).isSelected()) {
				return getSectionItem(i);
			}
		}
		return null;
	}

	/**
	 * Returns the first selected index, or 0 when none is selected, which is the same value
	 * selecting the first row gives.
	 */
	public int getSelectedPosition() {
		for (int i = 0; i < sections.size(); i++) {
			if (getSectionItem(i).isSelected()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getCount() {
		return sections != null ? sections.size() : 0;
	}

	public BrandSortModel getSectionItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = View.inflate(context, R.layout.quotation_brand_item, null);
		} else {
			view = convertView;
		}

		final BrandSortModel item = getSectionItem(position);
		final TextView tvTitle = (TextView) view.findViewById(R.id.title);
		final TextView tvLetter = (TextView) view.findViewById(R.id.catalog);

		Log.v("DDHK", item.getId() + "   " + item.getName() + "   " + item.getSortLetters());

		tvTitle.setText(item.getName());

		// Rows sorted A, A, B show headers on rows 0 and 2: for row 1, section 'A' maps back to
		// row 0, so its header is hidden. The GONE branch matters because views are recycled.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(item.getSortLetters());
			view.findViewById(R.id.border).setVisibility(View.VISIBLE);
		} else {
			tvLetter.setVisibility(View.GONE);
			view.findViewById(R.id.border).setVisibility(View.GONE);
		}

		// change text color if selected
		if (item.isSelected()) {
			tvTitle.setTextColor(context.getResources().getColor(
					R.color.quotation_channel_list_text));
		} else {
			tvTitle.setTextColor(context.getResources().getColor(
					R.color.quotation_menu_text));
		}

		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Uses the character code of the first sort letter as the section, so 'A' gives 65.
		return sections.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top for the first row whose upper-cased first sort letter equals section,
		// returning -1 when none matches; each call is linear in the list size.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = sections.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			Log.v("III", sortStr + "   " + firstChar + "   " + section);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	private String getSectionLetter(String brand) {
		String first = brand.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (first.matches("[A-Z]")) {
			return first;
		} else {
			return "#";
		}

	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
