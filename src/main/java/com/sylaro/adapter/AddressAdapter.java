/*
 * Backs a list of delivery addresses in one of two modes fixed by sourceType. With 15, tapping a
 * row stores that address in preferences and finishes the hosting ManageAddressActivity; with any
 * other value the list manages addresses. A bottom layout toggles edit mode, which relabels the
 * edit TextView and rebinds every row to show set-default and delete controls and to let rows open
 * AddNewAddressActivity. Every row click reaches this adapter's onClick, which dispatches by view
 * id and reads the AddressData stored as a tag on the clicked view.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.PreferenceDataPool;
import com.sylaro.R;
import com.sylaro.activity.AddNewAddressActivity;
import com.sylaro.activity.ManageAddressActivity;
import com.sylaro.entity.AddressData;
import com.sylaro.util.AppLogger;
import com.sylaro.view.DeleteAddressDialog;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * 文件名称：AddressAdapter.java<br>
 * 功能描述：地址列表Adapter<br>
 */
public class AddressAdapter extends BaseAdapter implements OnClickListener {

	private AppLogger logger = AppLogger.getLogger(AddressAdapter.class);
	/**
	 * setAddresses replaces this reference rather than copying it; a null list is tolerated by
	 * getCount and getAddressAt.
	 */
	private ArrayList<AddressData> addresses = new ArrayList<AddressData>();
	Context context;
	private boolean editMode = false;
	private TextView editButton;
	/**
	 * Holder of the row that getView is binding right now; setDefaultIcon writes into it, so it
	 * only means something during a getView call.
	 */
	private AddressViewHolder currentHolder;
	/**
	 * Presses on the bottom toggle since edit mode was last left; its parity picks the next mode.
	 */
	private int toggleCount = 0;
	/**
	 * 15：列表用于选择地址，其他值：管理地址
	 */
	private int sourceType;

	/**
	 * layoutBottomSelectAddress becomes the edit-mode toggle and textviewEdit shows the mode
	 * label; the adapter starts out of edit mode.
	 */
	public AddressAdapter(Context context, LinearLayout layoutBottomSelectAddress, TextView textviewEdit, LinearLayout layoutNoAddress, int sourceType) {
		super();
		this.context = context;
		this.editButton = textviewEdit;
		this.sourceType = sourceType;
		layoutBottomSelectAddress.setOnClickListener(new ToggleClickListener());
	}

	public void setAddresses(ArrayList<AddressData> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	/**
	 * Switches mode and redraws every row. Leaving edit mode also resets toggleCount to 0, so the
	 * next toggle press enters edit mode again.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (this.editMode) {
			editButton.setText("完成");
		} else {
			toggleCount = 0;
			editButton.setText("编辑");
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses != null ? addresses.size() : 0;

	}

	/**
	 * Returns null only when the list itself is null; a position outside a non-null list throws.
	 */
	public AddressData getAddressAt(int position) {
		return addresses != null ? addresses.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getAddressAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_deliveryaddress, null);
			// The holder is kept under the R.string.viewholder key so the plain tag stays free;
			// recycled rows reuse it instead of injecting views again.
			currentHolder = new AddressViewHolder(convertView);
			convertView.setTag(R.string.viewholder, currentHolder);
		} else {
			currentHolder = (AddressViewHolder) convertView.getTag(R.string.viewholder);
		}
		final AddressData address = getAddressAt(position);
		if (address != null) {
			currentHolder.tvReceiver.setText(address.getName());
			currentHolder.tvReceiverPhone.setText(address.getMobile());
			logger.debug(address.getAddress());
			// The full address is province, city, district and street joined with no separator.
			currentHolder.tvReceiverAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
			if (editMode) {
				currentHolder.tvShowDefaultFont.setVisibility(View.GONE);
				// Must run after currentHolder is set above, since setDefaultIcon writes the icon
				// into that holder.
				setDefaultIcon(isDefault(address.getIsDefault()), address);
				currentHolder.llShowBtnSetDefault.setVisibility(View.VISIBLE);
				// The plain tag carries the address to onSetDefault and onDelete, while the select
				// row uses the R.string.data key.
				currentHolder.llSetDefault.setTag(address);
				currentHolder.llSetDefault.setOnClickListener(this);
				currentHolder.llDeleteAddress.setTag(address);
				currentHolder.llDeleteAddress.setOnClickListener(this);
			} else {
				// Outside edit mode only the default marker is shown, and isDefault counts only
				// the value 1 as default.
				if (isDefault(address.getIsDefault())) {
					currentHolder.tvShowDefaultFont.setVisibility(View.VISIBLE);
				} else {
					currentHolder.tvShowDefaultFont.setVisibility(View.GONE);
				}
				currentHolder.llShowBtnSetDefault.setVisibility(View.GONE);
			}
			// In selection mode the enabled state of the row is not changed here.
			if (sourceType == 15) {
				// 选择地址
				currentHolder.selectAddressLl.setTag(R.string.data, address);
				currentHolder.selectAddressLl.setOnClickListener(this);
			} else {
				if (editMode == true) {
					// 管理地址编辑状态下，可以点击
					currentHolder.selectAddressLl.setEnabled(true);
					currentHolder.selectAddressLl.setBackgroundResource(R.drawable.btn_selector_content);
				} else {
					// 管理地址非编辑状态下不可点击
					currentHolder.selectAddressLl.setEnabled(false);
					currentHolder.selectAddressLl.setBackgroundColor(context.getResources().getColor(R.color.app_content));
				}
				currentHolder.selectAddressLl.setTag(R.string.data, address);
				currentHolder.selectAddressLl.setOnClickListener(this);
			}
		}
		return convertView;
	}

	/**
	 * The address argument is not read; the icon depends only on the flag and goes into
	 * currentHolder.
	 */
	private void setDefaultIcon(boolean isDefault, AddressData address) {
		if (isDefault) {
			currentHolder.ivSetDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.dd_setto_address_yes));
		} else {
			currentHolder.ivSetDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.dd_setto_address_default));
		}
	}

	private boolean isDefault(int isDefault) {
		return isDefault == 1 ? true : false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by the id of the clicked child view; any other id is ignored.
		switch (v.getId()) {
		case R.id.ll_set_defaultaddress:
			onSetDefault(v);
			break;

		case R.id.ll_delete_address:
			onDelete(v);
			break;

		case R.id.select_address_ll:
			onSelectAddress(v);
			break;
		}
	}

	/**
	 * Reads the address from the R.string.data tag set in getView.
	 */
	private void onSelectAddress(View v) {
		AddressData addressData = (AddressData) v.getTag(R.string.data);
		if (sourceType == 15) {
			// 保存选中的地址后关闭页面
			PreferenceDataPool preferenceDataPool = new PreferenceDataPool(context);
			// The cast below requires the context to be a ManageAddressActivity whenever
			// sourceType is 15.
			preferenceDataPool.putObject("selectAddressNo", addressData);
			preferenceDataPool.remove2("selectAddress");
			((ManageAddressActivity) context).finish();
		} else {
			// Outside selection mode this is reached only in edit mode, because the row is
			// disabled otherwise; the tapped address travels as an extra.
			Intent intent = new Intent(context, AddNewAddressActivity.class);
			intent.putExtra("category", "ManageAddress");
			intent.putExtra("AddressData", addressData);
			context.startActivity(intent);
		}
	}

	public class ToggleClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			toggleEditMode();

		}

	}

	/**
	 * Odd counts enter edit mode and even counts leave it: presses 1 and 2 give edit then normal,
	 * and setEditMode(false) resets the count to 0. A setEditMode(true) from elsewhere leaves the
	 * count at 0, so the next press makes it 1 and edit mode stays on.
	 */
	private void toggleEditMode() {
		toggleCount++;

		if (toggleCount % 2 == 0) {
			setEditMode(false);
		} else {
			setEditMode(true);
		}

	}

	/**
	 * Hands the address from the plain tag to the hosting activity; the context must be a
	 * ManageAddressActivity.
	 */
	private void onSetDefault(View v) {
		AddressData data = (AddressData) v.getTag();
		((ManageAddressActivity) context).setDefaultAddress(data);
	}

	/**
	 * The dialog callback is given this adapter, the tapped address and the dialog itself.
	 */
	private void onDelete(View v) {
		final AddressData data = (AddressData) v.getTag();
		final DeleteAddressDialog addressDialog = new DeleteAddressDialog(context);
		addressDialog.setDialogListener(new AddressDialogCallback(this, data, addressDialog));
		addressDialog.show();
	}

	/**
	 * Row views bound by afinal's initInjectedView, which looks up each field's ViewInject id in
	 * the view passed to the constructor.
	 */
	public class AddressViewHolder {
		@ViewInject(id = R.id.tv_receiver)
		TextView tvReceiver;
		@ViewInject(id = R.id.tv_receiver_phone)
		TextView tvReceiverPhone;
		@ViewInject(id = R.id.tv_receiver_address)
		TextView tvReceiverAddress;
		@ViewInject(id = R.id.ll_show_btnsetdefaultaddress)
		LinearLayout llShowBtnSetDefault;
		@ViewInject(id = R.id.ll_delete_address)
		LinearLayout llDeleteAddress;
		@ViewInject(id = R.id.iv_set_defaultaddress)
		ImageView ivSetDefault;
		@ViewInject(id = R.id.ll_set_defaultaddress)
		LinearLayout llSetDefault;
		@ViewInject(id = R.id.iv_delete_address)
		ImageView ivDeleteAddress;
		@ViewInject(id = R.id.tv_show_default_font)
		TextView tvShowDefaultFont;
		@ViewInject(id = R.id.select_address_ll)
		LinearLayout selectAddressLl;

		public AddressViewHolder(View view) {
			FinalActivity.initInjectedView(this, view);
		}
	}
}
