/*
 * Lists the user's delivery addresses and lets the user set a default or delete one. A category
 * extra of 15 opens it as a picker, with the select-address title and the edit bar hidden; any
 * other value opens manage mode with an edit button. setDefaultAddress and deleteAddress show the
 * progress overlay, remember the address and send a request. Replies arrive in onSuccess or
 * onFailure keyed by method 112 (list), 113 (default set) or 114 (deleted), and 113 and 114 both
 * end by requesting the list again. onResume loads on first entry and later reloads only when a
 * preference flag asks for it.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.adapter.AddressAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.AddressData;
import com.sylaro.entity.AddressManageInfo;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;
import com.sylaro.util.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;

public class ManageAddressActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	// / <summary>
	/// UpdateAddressFlagKey
	/// </summary>
	public static final String UPDATE_ADDRESS_KEY = "isUpataManageAddress";
	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.ll_addnew_delivery_address)
	LinearLayout addAddressLayout;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.progress_bar_rl)
	RelativeLayout progressBarLayout;
	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.no_record_rl)
	RelativeLayout noRecordLayout;
	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.no_record_tv)
	TextView noRecordText;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.commit_tv)
	TextView commitText;
	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.commit_ll)
	LinearLayout commitLayout;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.backBtn)
	LinearLayout backButton;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.lv_manage_develivery_address)
	ListView addressListView;
	private AddressAdapter addressAdapter;
	private AddressManageInfo addressInfo;
	/**
	 * Read from the extras; 15 means picker mode, and it stays 0 when no extras were passed.
	 */
	private int category;
	/**
	 * Stored under "selectAddress" once the server confirms the new default (method 113).
	 */
	private AddressData selectedAddress;
	/**
	 * Checked on method 114 to decide whether the stored selection must be cleared.
	 */
	private AddressData pendingAddress;
	private ProgressBarToast progressBarToast;

	private AppLogger logger = AppLogger.forClass(ManageAddressActivity.class);
	private boolean firstLoad = true;
	private int pageIndex = 1;
	/**
	 * Requested with page 1, so the list is fetched as a single page.
	 */
	private int pageSize = 1000000;
	/**
	 * Set when the user opens the add-address screen; the next flagged reload then turns edit mode
	 * off.
	 */
	private boolean addressChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_quotationdetailaddaddress);

		readCategoryArg();

		initViews();

		bindClickListeners();

	}

	private void readCategoryArg() {

		if (getExtrasBundle(this) != null) {
			category = getExtrasBundle(this).getInt("category");
		}

	}

	private void initViews() {
		progressBarToast = (ProgressBarToast) getFragmentManager()
				.findFragmentById(R.id.progressBar_toash);

		// Picker mode hides the edit bar; manage mode shows it.
		if (category == 15) {
			TitleBar.bindActivityTitleBar(this, "选择收货地址");
			commitLayout.setVisibility(View.GONE);
		} else {
			TitleBar.bindActivityTitleBar(this, "管理收货地址");
			commitLayout.setVisibility(View.VISIBLE);
		}

		commitText.setText("编辑");

		addressAdapter = new AddressAdapter(this, commitLayout, commitText,
				backButton, category);
		addressListView.setAdapter(addressAdapter);
	}

	public void setDefaultAddress(AddressData address) {
		showProgress();
		selectedAddress = address;
		UserApi.setDefaultAddress(this, address.getId(), 1);
	}

	public void deleteAddress(AddressData address) {
		showProgress();
		pendingAddress = address;
		UserApi.deleteMyAddress(this, address.getId());

	}

	public void showProgress() {
		getFragmentManager().beginTransaction().show(progressBarToast).commit();
	}

	public void hideProgress() {
		getFragmentManager().beginTransaction().hide(progressBarToast).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (firstLoad) { // 第一次进来的时候加载中
			// The first load passes the loading and empty-state layouts to the request; later
			// reloads use the overlay instead.
			UserApi.getMyAddressesWithViews(this, pageIndex, pageSize,
					progressBarLayout, noRecordLayout);
			firstLoad = false;

		} else {
			PreferenceDataPool prefs = new PreferenceDataPool(this);
			// No flag means nothing to reload; a stored false still resets addressChanged below.
			if (prefs.getObject(UPDATE_ADDRESS_KEY) != null) {
				if ((Boolean) prefs.getObject(UPDATE_ADDRESS_KEY)) {
					showProgress();
					// null replaces the loading layout because showProgress already covers the
					// screen.
					UserApi.getMyAddressesWithViews(this, pageIndex, pageSize,
							null, noRecordLayout);

					// 当地址列表回退时，如果处于编辑状态，需要取消编辑
					if (addressChanged) {
						addressAdapter.setEditMode(false);
					}
					prefs.remove2("isUpataManageAddress");

				}
				addressChanged = false;
			}

		}

	}

	@Override
	public void onSuccess(int method, String result) {
		switch (method) {
		case 112:
			hideProgress();
			// Concatenation turns a null result into the text "null" before parsing.
			addressInfo = AddressManageInfo.createByJson("" + result);
			ArrayList<AddressData> data = addressInfo.getData();
			addressAdapter.setAddresses(data);
			// A visible empty-state layout means no addresses, so editing is switched off and the
			// edit bar hidden.
			if (noRecordLayout.getVisibility() == View.VISIBLE) {
				commitLayout.setVisibility(View.GONE);
				addressAdapter.setEditMode(false);
			}else{
				if (category == 15) {
					commitLayout.setVisibility(View.GONE);
				}else{
					commitLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 113:
			PreferenceDataPool address = new PreferenceDataPool(this);

			// The overlay shown by setDefaultAddress stays until this reload's 112 reply calls
			// hideProgress.
			address.putObject("selectAddress", selectedAddress);
			UserApi.getMyAddressesWithViews(this, pageIndex, pageSize, null,
					null);
			break;
		case 114:
			// The stored selection is cleared only when the deleted address was the default
			// (isDefault 1).
			if (pendingAddress.getIsDefault() == 1) {
				PreferenceDataPool addressPrefs = new PreferenceDataPool(this);
				addressPrefs.putObject("selectAddress", (Serializable) null);
			}
			UserApi.getMyAddressesWithViews(this, pageIndex, pageSize, null,
					noRecordLayout);
			break;

		default:
			break;
		}

	}

	@Override
	public void onFailure(int method, int result, String jsonString) {
		// Hidden for every failure, including those of the 113 and 114 requests.
		hideProgress();
		switch (method) {
		case 112:
			if (noRecordLayout.getVisibility() == View.VISIBLE) {
				commitLayout.setVisibility(View.GONE);
				addressAdapter.setEditMode(false);
			}
			ToastUtil.showToast(this, "加载失败！请检查网络！");

			break;
		case 113:
			ToastUtil.showToast(this, "更新地址失败！");
			break;
		case 114:
			ToastUtil.showToast(this, "删除地址失败");
			break;

		default:
			break;
		}

	}

	private void bindClickListeners() {
		addAddressLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addnew_delivery_address:
			// Marked before leaving so the reload on return can drop edit mode.
			addressChanged = true;
			launchActivity(AddNewAddressActivity.class, this);
			break;

		default:
			break;
		}
	}
}
