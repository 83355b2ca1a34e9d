/*
 * Lays out quotation items as a two-column grid inside a ListView, with a category menu as the
 * first row. Each grid row after the menu shows items (row - 1) * 2 and the one after it. getCount
 * therefore halves the item count, rounds up, adds the menu row and records in evenCount whether
 * the last row is full. Taps on a grid cell go through onItemClick, which requires login before
 * opening the detail screen; taps on a menu entry open a category screen with a title and id.
 * addItems appends, or after setRefreshPending(true) replaces the current items.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.ScreenUtils;
import com.sylaro.R;
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.DetailQuotationActivityForMenu;
import com.sylaro.activity.IndexSelectListener;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.widget.DrawableleftCenterTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QuotationAdapter extends BaseAdapter implements OnClickListener {
	public static final String EXTRA_FID = "FID";

	private Context context;
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	/**
	 * Sent unchanged as the FID extra by onItemClick.
	 */
	public String fid = "";
	public String channelName = "";
	public boolean showFooter = true;
	/**
	 * When true, the next addItems discards the existing items before adding the new ones and then
	 * resets the flag, so one refresh replaces the list once.
	 */
	private boolean refreshPending = false;
	public IndexSelectListener listener;

	/**
	 * Display options for the grid item images
	 */
	public DisplayImageOptions displayOptions;
	private int[] textColors;

	public QuotationAdapter(Context context) {
		this.context = context;
		displayOptions = ImageOptionsFactory.middleImageOptions();
		textColors = new int[] { context.getResources().getColor(R.color.font_black),
				context.getResources().getColor(R.color.font_gray) };
	}

	/**
	 * For example, with 10 items and refreshPending set, adding 6 leaves 6; without the flag it
	 * leaves 16.
	 */
	public void addItems(ArrayList<ListItemInfo> list, int index) {
		if (refreshPending) {
			items.clear();
		}
		refreshPending = false;
		items.addAll(list);
		notifyDataSetChanged();
	}

	public ArrayList<ListItemInfo> getItems() {
		return items;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
		notifyDataSetChanged();

	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Empties the list without telling the ListView, so a notifyDataSetChanged, for example
	 * through addItems, must follow before the list is drawn again.
	 */
	public void clearItemsWithoutNotify() {
		items.clear();
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setRefreshPending(boolean pending) {
		this.refreshPending = pending;
	}

	public void setShowFooter(boolean bl) {
		showFooter = bl;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count;
		if (items != null) {
			// Compares the exact half with the integer half to detect an odd size. 5 items give
			// 2.5 against 2, so 3 rows with the last one half full; 4 items give 2.0 against 2, so
			// 2 full rows.
			if (items.size() / 2.0 != items.size() / 2) {
				count = items.size() / 2 + 1;
				// bindGridRow reads this flag, so it is only correct because getCount runs before
				// rows are bound.
				evenCount = false;
			} else {
				count = items.size() / 2;
				evenCount = true;
			}
		} else {
			count = 0;
		}
		// Row 0, the category menu, comes on top of the item rows once there are items.
		return count == 0 ? 0 : count + 1;
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	/**
	 * Indexes the item list directly, not grid rows; bindGridRow converts row positions to item
	 * indices before calling it.
	 */
	public ListItemInfo getListItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two row types keep menu rows and grid rows in separate recycling pools, so a recycled grid
	 * row always carries a QuotationGridViewHolder tag.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		return (type == 0) ? bindTopMenu(convertView, position)
				: bindGridRow(convertView, position);
	}

	private View bindGridRow(View convertView, int position) {
		QuotationGridViewHolder holder = null;
		if (convertView == null) {
			holder = new QuotationGridViewHolder();
			convertView = View.inflate(context,
					R.layout.quotation_gridview_layout, null);
			convertView.findViewById(R.id.quotation_gril).setBackgroundColor(
					context.getResources().getColor(R.color.app_content));
			holder.leftIconLayout = (LinearLayout) convertView
					.findViewById(R.id.quotation_gridview_icon_ll);
			holder.rightIconLayout = (LinearLayout) convertView
					.findViewById(R.id.quotation_gridview_icon_ll2);

			AppUtils.setLayoutHeightPair(context, holder.leftIconLayout,
					holder.rightIconLayout, 0.75);

			holder.leftItem = (FrameLayout) convertView
					.findViewById(R.id.quotation_gridview_ll1);
			holder.leftIcon = (ImageView) convertView
					.findViewById(R.id.quotation_grid_view_icon);
			holder.leftName = (TextView) convertView
					.findViewById(R.id.quotation_gridview_name);
			holder.leftBrand = (TextView) convertView
					.findViewById(R.id.quotation_grilBrand_name);
			holder.leftPrice = (TextView) convertView
					.findViewById(R.id.quotation_gridview_money);
			holder.leftCount = (DrawableleftCenterTextView) convertView
					.findViewById(R.id.quotation_gridview_mun);

			// Cell width is the screen width minus three gaps, split over two columns. For
			// example, a 1080 px screen with a 24 px gap gives (1080 - 72) / 2 = 504 px.
			int width = (ScreenUtils.getScreenSize(context)[0] - context.getResources()
					.getDimensionPixelSize(R.dimen.px_to_dip_24) * 3) / 2;
			AppUtils.setLayoutSize(context, holder.leftIcon, width, -1, 0);

			holder.rightItem = (FrameLayout) convertView
					.findViewById(R.id.quotation_gridview_ll2);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.quotation_gridview_icon2);
			holder.rightName = (TextView) convertView
					.findViewById(R.id.quotation_gridview_name2);
			holder.rightBrand = (TextView) convertView
					.findViewById(R.id.quotation_grilBrand_name2);
			holder.rightPrice = (TextView) convertView
					.findViewById(R.id.quotation_gridview_money2);
			holder.rightCount = (DrawableleftCenterTextView) convertView
					.findViewById(R.id.quotation_gridview_mun2);

			AppUtils.setLayoutSize(context, holder.rightIcon, width, -1, 0);

			convertView.setTag(holder);
		} else {
			holder = (QuotationGridViewHolder) convertView.getTag();
		}

		// Left
		ListItemInfo item = getListItem((position - 1) * 2);

		// The left cell shows item (position - 1) * 2, so row 3 shows item 4; the minus one
		// accounts for the menu at position 0.
		String url = item.coverImg;
		ImageLoader.getInstance().displayImage(url, holder.leftIcon, displayOptions);

		holder.leftName.setText(item.name);
		holder.leftBrand.setText(item.brand);
		AppUtils.setPriceText(item, holder.leftPrice);
		holder.leftCount.setText("" + item.loveCount);

		// Right
		if (evenCount || position + 1 != getCount()) {
			// The right cell is filled unless this is the last row of an odd-sized list; with 5
			// items getCount is 4, so row 3 shows item 4 only.
			holder.rightItem.setVisibility(View.VISIBLE);
			ListItemInfo rightInfo = getListItem((position - 1) * 2 + 1);
			url = rightInfo.coverImg;
			ImageLoader.getInstance().displayImage(url, holder.rightIcon, displayOptions);

			holder.rightName.setText(rightInfo.name);
			holder.rightBrand.setText(rightInfo.brand);
			AppUtils.setPriceText(rightInfo, holder.rightPrice);
			holder.rightCount.setText("" + rightInfo.loveCount);

			holder.rightItem.setOnClickListener(this);
			holder.rightItem.setTag(rightInfo);
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so the lone left cell keeps
			// its column width.
			holder.rightItem.setVisibility(View.INVISIBLE);
		}
		// The tag is reset on every bind so a recycled cell opens the item it now shows.
		holder.leftItem.setOnClickListener(this);
		holder.leftItem.setTag(item);
		return convertView;
	}

	private View bindTopMenu(View convertView, int position) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.quotation_commodity_supplier_list_item_top, null);
		}
		// Listeners are attached on every bind. quotation_top and quotation_weizhi_ll have no case
		// in onClick, so tapping them leaves title null and starts nothing.
		convertView.findViewById(R.id.quotation_top).setOnClickListener(this);
		convertView.findViewById(R.id.quotation_chaoshi_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_dianzi_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_fuzhuang_ll)
				.setOnClickListener(this);
		convertView.findViewById(R.id.quotation_jinsi_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_muying_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_shipin_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_sifu_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_yaopin_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_qita_ll).setOnClickListener(
				this);
		convertView.findViewById(R.id.quotation_weizhi_ll).setOnClickListener(
				this);
		return convertView;
	}

	public void onItemClick(View v) {
		ListItemInfo listItem = (ListItemInfo) v.getTag();
		// The item is marked read even when the login screen opens instead of the detail screen.
		listItem.setIsRead(true);

		Intent intent = new Intent();
		intent.putExtra(EXTRA_FID, fid);
		intent.putExtra("shopId", listItem.object_id);
		intent.putExtra("shopName", listItem.name);
		intent.putExtra("channelName", channelName);
		// The quotation channel is passed as the fixed category 14, the same id ChannelListAdapter
		// maps to Quotation.
		intent.putExtra("category", 14);
		intent.putExtra("categoryId", listItem.categoryIds);

		intent.setClass(context, DetailQuotationActivity.class);
		// Without a signed-in user, only the login screen starts and the listener is not told.
		// Otherwise the listener gets index 0 before the detail screen opens.
		if (!MainApplication.isLogin) {
			Intent it = new Intent();
			it.setClass(context, LoginFragmentActivity.class);
			context.startActivity(it);
		} else {
			if(listener != null) {
				listener.onIndexSelected(0);
			}
			context.startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		String title = null;
		int titlteId = 0;
		// Both grid cells route to onItemClick. Each menu entry sets a title string and a numeric
		// category id, and a screen is started only once a title is set.
		switch (v.getId()) {
		case R.id.quotation_gridview_ll1:
			onItemClick(v);
			break;
		case R.id.quotation_gridview_ll2:
			onItemClick(v);
			break;
		case R.id.quotation_muying_ll:
			title = context.getResources().getString(R.string.muying);
			titlteId = 2;
			break;
		case R.id.quotation_sifu_ll:
			title = context.getResources().getString(R.string.sifu);
			titlteId = 1;
			break;
		case R.id.quotation_yaopin_ll:
			title = context.getResources().getString(R.string.yaopin);
			titlteId = 3;
			break;
		case R.id.quotation_dianzi_ll:
			title = context.getResources().getString(R.string.dianzi);
			titlteId = 4;
			break;
		case R.id.quotation_shipin_ll:
			title = context.getResources().getString(R.string.shipin);
			titlteId = 8;
			break;
		case R.id.quotation_chaoshi_ll:
			title = context.getResources().getString(R.string.chaoshi);
			titlteId = 7;
			break;
		case R.id.quotation_fuzhuang_ll:
			title = context.getResources().getString(R.string.fuzhuang);
			titlteId = 6;
			break;
		case R.id.quotation_jinsi_ll:
			title = context.getResources().getString(R.string.jinsi);
			titlteId = 5;
			break;
		case R.id.quotation_qita_ll:
			title = context.getResources().getString(R.string.qita);
			titlteId = 9;
			break;

		}
		if (title != null) {
			Intent intent = new Intent(context, DetailQuotationActivityForMenu.class);
			intent.putExtra("title", title);
			// The id is sent as a string under the key titlte_id; for example, the sifu entry
			// sends "1".
			intent.putExtra("titlte_id", "" + titlteId);
			context.startActivity(intent);
		}

	}

	/**
	 * True when the item count is even, meaning every grid row is full.
	 */
	private boolean evenCount;

	/**
	 * Caches both cells' views per grid row so rebinding skips findViewById.
	 */
	public static class QuotationGridViewHolder {
		LinearLayout leftIconLayout;
		LinearLayout rightIconLayout;
		FrameLayout leftItem;
		ImageView leftIcon;
		TextView leftName;
		TextView leftBrand;
		TextView leftPrice;
		DrawableleftCenterTextView leftCount;
		FrameLayout rightItem;
		ImageView rightIcon;
		TextView rightName;
		TextView rightBrand;
		TextView rightPrice;
		DrawableleftCenterTextView rightCount;
	}

	/**
	 * This listener is told index 0 just before onItemClick opens a detail screen.
	 */
	public void setListener(IndexSelectListener listener) {
		this.listener = listener;
	}

}
