/*
 * Lists saved QingdanInfo entries and handles taps on them. Tapping a row opens
 * EditShoplistActivity with its item. Tapping the delete icon opens a confirmation dialog whose
 * ConfirmDeleteListener removes the item from the FinalDb database and asks the
 * ShoppingListActivity to reload. Rows are built once with a ViewHolder and rebound on reuse. A
 * one-shot replace mode lets the next addItems swap the list instead of appending.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ActivityLauncher2;
import com.sylaro.util.AppUtils;
import com.sylaro.R;
import com.sylaro.activity.EditShoplistActivity;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.view.DeleteAddressDialog;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class ShoppingListAdapter extends BaseAdapter implements android.view.View.OnClickListener {
	private boolean replaceMode = false;
	private String title;
	/**
	 * Package-private, along with db, so ConfirmDeleteListener can reach the context and database.
	 */
	Context context;
	FinalDb db;
	private ArrayList<QingdanInfo> items = new ArrayList<QingdanInfo>();

	public ShoppingListAdapter(Context context) {
		this.context = context;
		// One FinalDb per adapter, created from the context when the adapter is built.
		db = FinalDb.create(context);
	}

	/**
	 * @方法名称：addItems
	 * @功能描述：添加方法
	 * @param list
	 */
	public void addItems(ArrayList<QingdanInfo> list) {
		// Replace mode covers one call only. After setReplaceMode(true), addItems([a, b]) leaves
		// [a, b], and a later addItems([c]) gives [a, b, c].
		if (replaceMode)
			clearItems();

		replaceMode = false;

		items.addAll(list);
		this.notifyDataSetChanged();
	}

	public ArrayList<QingdanInfo> getItems() {
		return items;
	}

	/**
	 * @方法名称：setTitle
	 * @功能描述：标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @方法名称：setReplaceMode
	 * @功能描述：设置替换的模式
	 * @param replaceMode
	 */
	public void setReplaceMode(boolean replaceMode) {
		this.replaceMode = replaceMode;
	}

	/**
	 * @方法名称：clearItems
	 * @功能描述：清空
	 */
	public void clearItems() {
		// Does not redraw the list on its own; addItems redraws after calling it.
		this.items.clear();
	}

	/**
	 * @方法名称：getCount
	 * @功能描述：获得的数量
	 */
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * @方法名称：getItem
	 * @功能描述：获得item数据
	 */
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * @方法名称：getItemAt
	 * @功能描述：获得At数据
	 */
	public QingdanInfo getItemAt(int index) {
		return items != null ? items.get(index) : null;
	}

	/**
	 * @方法名称：getItemId
	 * @功能描述：获得ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @方法名称：getView
	 * @功能描述：显示View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView);
	}

	private View bindView(int position, View convertView) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.shopping_list_item, null);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_shop);// 内容
			holder.timeView = (TextView) convertView.findViewById(R.id.time_shop);// 时间
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.detele_list);// 是否删除
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.shoplist_item_ll);

			// Row height is set only when the row is inflated, with a fixed ratio; recycled rows
			// keep it.
			AppUtils.setLayoutHeightPair(context, holder.itemLayout, null, 1.1764705882352942);

			// The holder takes the plain tag, so the item tags below use keyed tags to avoid
			// overwriting it.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QingdanInfo item = getItemAt(position);

		holder.contentView.setText(item.content);
		holder.timeView.setText(item.time);
		// Rebound on every call, so a recycled row opens the item it now shows.
		holder.itemLayout.setTag(R.string.data, item);
		holder.itemLayout.setOnClickListener(this);

		// ConfirmDeleteListener reads this same key back to find the item to delete.
		holder.deleteButton.setTag(R.string.data_two, item);
		holder.deleteButton.setOnClickListener(this);

		return convertView;
	}

	/**
	 * @方法名称：ViewHolder
	 * @功能描述：VIEW持有者
	 */
	public static class ViewHolder {

		TextView contentView;
		TextView timeView;
		ImageView deleteButton;// 是否删除
		LinearLayout itemLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Row and delete icon share this listener, so the view id tells which one was tapped.
		case R.id.shoplist_item_ll:
			QingdanInfo info = (QingdanInfo) v.getTag(R.string.data);
			ActivityLauncher2.launchWithInfo(EditShoplistActivity.class, info, context);
		
			break;
		case R.id.detele_list:
			
			// A new dialog for each tap. The listener gets both the dialog and the tapped button,
			// so it can close the first and read the item from the second.
			final DeleteAddressDialog deleteAddressDialog = new DeleteAddressDialog(context);
			
			//确认删除清单
			deleteAddressDialog.setContentText("确定删除清单？");
			deleteAddressDialog.setDialogListener(new ConfirmDeleteListener(this, deleteAddressDialog, v));
		
			deleteAddressDialog.show();
			break;
		default:
			break;
		}
	}
}
