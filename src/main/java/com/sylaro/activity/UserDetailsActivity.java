/*
 * Shows a personal info list in a CustomListView under a title read from the extras bundle.
 * initList fills the adapter with ten fixed sample items tagged by AppUtils.userDetailsTag. The
 * title is read first because initList binds the title bar from it.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;

import com.sylaro.util.AppUtils;
import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.adapter.UserDetailAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.ListUserItemInfo;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

/**
 * 用户中心
 * 个人信息
 *
 */
public class UserDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	private String pageTitle;
	private CustomListView listView;
	private UserDetailAdapter listAdapter;
	private ArrayList<ListUserItemInfo> userItems =  new ArrayList<ListUserItemInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_details_layout);
		start();
		initList();
		initExtras();
	}
	
	private void start() {
		Bundle bundle = getExtrasBundle(this);
		// A missing bundle leaves pageTitle null when the title bar is bound.
		if (bundle != null) {
			pageTitle = bundle.getString("title");
		}
	}

	private void initList() {
		TitleBar.bindActivityTitleBar(this,pageTitle);
		listView = (CustomListView) findViewById(R.id.userDetails_personal_lv);
		// Pull-to-refresh is turned off because the list is built once, locally.
		listView.setCanRefresh(false);
		// Adds ten identical placeholder entries. Only userName is set on each.
		for(int i=0; i<10; i++){
			ListUserItemInfo info = new ListUserItemInfo();
			info.userName="Jordan";
			userItems.add(info);
		}
		listAdapter = new UserDetailAdapter(this);
		// The tag passed to setFid identifies this list to the shared UserDetailAdapter.
		listAdapter.setFid(AppUtils.userDetailsTag);
		listAdapter.addItems(userItems);
		listView.setAdapter(listAdapter);
	}
	
	private void initExtras() {
	}
	
	@Override
	public void onClick(View v) {
	}
	
}
