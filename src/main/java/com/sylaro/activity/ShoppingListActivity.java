/*
 * Lists saved shopping-list records in a grid, in reverse of their stored time order. The database
 * is opened once in onCreate. Every onResume reloads all records, reverses them into sortedRecords
 * and hands them to the adapter, showing an empty-state layout when there are none.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.adapter.ShoppingListAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.widget.CustomGridView;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShoppingListActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.shopping_list_gv)
	CustomGridView gridView;
	@ViewInject(id = R.id.no_record_ll)
	LinearLayout noRecordLayout;

	private ShoppingListAdapter adapter;
	private ArrayList<QingdanInfo> records = new ArrayList<QingdanInfo>();
	/**
	 * Reused across reloads and cleared before each refill, so repeated resumes do not pile up
	 * duplicate entries.
	 */
	private ArrayList<QingdanInfo> sortedRecords = new ArrayList<QingdanInfo>();
	private FinalDb database = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_list_layout);
		// The database must exist before onResume calls start, which queries it.
		initDatabase();
		initViews();
		initData();
	}

	private void initDatabase() {
		database = FinalDb.create(this);
	}

	private void initViews() {
		TitleBar.bindActivityTitleBarWithCommit(this, "购物清单",R.string.new_btn, TitleBar.shoppingListPage);
		// Assigns the grid directly instead of relying on the ViewInject annotation;
		// noRecordLayout, by contrast, is set only through injection.
		gridView = (CustomGridView) findViewById(R.id.shopping_list_gv);
		adapter = new ShoppingListAdapter(this);
		gridView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		start();
	}

	public void start() {
		// Reads every record ordered by the time column, which SQL sorts ascending by default.
		records = (ArrayList<QingdanInfo>) database.findAll(QingdanInfo.class, "time");
		sortedRecords.clear();
		// Index size - i - 1 walks backwards: for three records [a, b, c], i = 0, 1, 2 picks c, b,
		// a.
		for (int i = 0; i < records.size(); i++) {
			//数据全部翻转
			sortedRecords.add(records.get(records.size() - i - 1));
		}
		// Hidden first and shown again only when the list is empty, so a list that gained records
		// before a resume loses the empty-state view.
		noRecordLayout.setVisibility(View.GONE);
		adapter.setReplaceMode(true);
		adapter.addItems(sortedRecords);
		if (sortedRecords.size() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {


	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
}
