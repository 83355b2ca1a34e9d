/*
 * Lets the user type a new list entry and stores it locally through FinalDb. start() checks the
 * text, builds a QingdanInfo with a time-based key and the current date, saves it and closes the
 * screen. If the text is empty it shows a toast and hides the keyboard instead. The keyboard is
 * opened when the views are set up and hidden again in onDestroy.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.util.AppUtils;
import com.sylaro.util.DateUtils;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 新建清单
 */
public class NewShoppingListActivity extends BaseActivity {
	private String title;

	@ViewInject(id = R.id.content_et)
	EditText contentEt;

	@ViewInject(id = R.id.shop_list_time)
	TextView shopListTimeTv;

	private FinalDb database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_shop_list_layout);

		initData();
		initViews();
	}
	
	private void initData() {
		title = "新建清单";
		// Created in initData, which onCreate runs before initViews, so the database handle exists
		// before any save.
		database = FinalDb.create(this);
	}

	private void initViews() {
		TitleBar.bindActivityTitleBarWithCommit(this, title, R.string.save_btn, TitleBar.newShoppingListPage);// 设置标题栏
		
		AppUtils.showKeyboard(contentEt, this);
		shopListTimeTv.setText(DateUtils.now());
	}

	public void start() {
		String content = contentEt.getText().toString();
		
		// Compares the untrimmed text, so an entry of only spaces counts as content and is saved.
		if (AppUtils.equalsSafe("", contentEt.getText().toString())) {
			ToastUtil.showToast(this, "请输入内容！");//验证输入的是否为空
			
			AppUtils.hideKeyboard(contentEt, this);
		} else {
			QingdanInfo item = new QingdanInfo();
			// Key is the save time in milliseconds since the epoch.
			item.key     = System.currentTimeMillis();
			item.content = content;
			item.time    = DateUtils.now();
			item.isDone  = false;
			
			database.save(item);
			
			// Runs only after save returns, so the screen closes after the entry is stored.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppUtils.hideKeyboard(contentEt, this);
	}
}
