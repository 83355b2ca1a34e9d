/*
 * Shows the items of one shopping list, chosen by the key extra, and lets the user append new
 * items. onCreate reads key and name from the intent and builds the rows through start(); onResume
 * does not reload them. The top-right button branches on whether inputDialog is currently
 * attached. The first tap appends it, and the second saves a QingdanInfo under this list's key,
 * raises the matching title's count and rebuilds the rows.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.entity.QingdanTitleInfo;
import com.sylaro.util.DateUtils;
import com.sylaro.view.EditItemView;
import com.sylaro.view.QingdanDetailItemView;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class QingdanDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	LinearLayout listContainer;
	private ImageView backImage;
	private LinearLayout topRightLayout;
	private TextView topRightText;
	/**
	 * Only read in start(), where 3 shows the rows' delete buttons; it is public, so it can be set
	 * from outside this class.
	 */
	public int mode = 0;
	FinalDb dbHelper =null;
	private EditItemView inputDialog;
	/**
	 * Key of the list being shown. It is 0 when the intent carries no key extra, and then only
	 * items stored with key 0 appear.
	 */
	public long listId = 0;
	/**
	 * Holds a QingdanDetailDeleteListener, attached to each row's delete button.
	 */
	View.OnClickListener editClickListener = new QingdanDetailDeleteListener(this);
	/**
	 * Holds a QingdanDetailToggleListener, attached to each row's content text.
	 */
	View.OnClickListener deleteClickListener = new QingdanDetailToggleListener(this);
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent intent = getIntent();
		listId = intent.getLongExtra("key", 0);
		String name = intent.getStringExtra("name");
		
		dbHelper = FinalDb.create(this);
		setContentView(R.layout.qingdan_detail_layout);
		backLayout = (LinearLayout) findViewById(R.id.backBtn);
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
	
		TextView titleText = (TextView) findViewById(R.id.title_txt);
		// Falls back to a fixed title when no name extra was passed.
		if(name!=null){
			titleText.setText(name);
		}else{
			titleText.setText("购物清单");
		}
		topRightLayout = (LinearLayout) findViewById(R.id.topPingjiaLv);
		topRightText = (TextView) findViewById(R.id.pingjiaTv);
		topRightText.setText("编辑");
		topRightLayout.setVisibility(View.VISIBLE);
		topRightLayout.setOnClickListener(this);
		listContainer = (LinearLayout) findViewById(R.id.listCantainer);
		inputDialog = new EditItemView(this);
		inputDialog.holder.titleEdit.setHint("请输入任务详情");
		// Rows are built here and after each save; onResume does not rebuild them.
		start();
	}
	
	/**
	 * Builds one row per stored QingdanInfo of this list (key listId). The delete marker follows
	 * mode, and the done mark follows isDone.
	 */
	public void start(){
		// Loads every item of every list and filters in the loop below, so the cost grows with all
		// stored items, not just this list's.
		ArrayList<QingdanInfo> arrayList = (ArrayList<QingdanInfo>) dbHelper.findAll(QingdanInfo.class);
		if(arrayList!=null&&arrayList.size()>0){
			for (QingdanInfo info : arrayList) {
				if (info.key != listId) continue;
				QingdanDetailItemView view = new QingdanDetailItemView(QingdanDetailActivity.this, info);
				view.holder.deleteButton.setOnClickListener(editClickListener);
				view.holder.contentText.setOnClickListener(deleteClickListener);
				view.holder.contentText.setText(info.content);
				view.holder.contentEdit.setText(info.content);
				if(mode==3){
					view.holder.deleteButton.setVisibility(View.VISIBLE);
				}else{
					view.holder.deleteButton.setVisibility(View.GONE);
				}
				if(info.isDone){
					view.holder.doneIcon.setVisibility(View.VISIBLE);
				}else{
					view.holder.doneIcon.setVisibility(View.GONE);
				}
				listContainer.addView(view);
			 }
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.topPingjiaLv: {
			// The second tap ("完成") stores the typed entry in this list and counts it in the title.
			if (inputDialog.getParent() != null) {
				QingdanInfo item = new QingdanInfo();
				item.key = listId;
				String content = inputDialog.holder.titleEdit.getText().toString().trim();
				// Blank input is stored as 暂无内容.
				item.content = (content.length()==0?"暂无内容":content);
				item.time = DateUtils.now();
				dbHelper.save(item);
				// Every title with this key gets its count raised by one, keeping the 共N项 figure
				// on the list screen in step with the saved items.
				for (QingdanTitleInfo title : dbHelper.findAll(QingdanTitleInfo.class)) {
					if (title.key == listId) { title.count++; dbHelper.update(title); }
				}
				topRightText.setText("编辑");
				// Removing all views detaches inputDialog, so getParent() is null again and the
				// next tap shows the input row.
				listContainer.removeAllViews();
				start();
				break;
			}
			// First tap: shows an empty input row below the items and waits for the second tap.
			topRightText.setText("完成");
			inputDialog.holder.titleEdit.setText("");
			listContainer.addView(inputDialog);
			inputDialog.holder.titleEdit.requestFocus();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Writes each row's edited content back to its QingdanInfo, using 暂无内容 for blank text, and
	 * returns the row to text view. Every child must be a QingdanDetailItemView, so the input row
	 * must not be attached while this runs.
	 */
	public void saveItems(){
		int count = listContainer.getChildCount();
		for (int i=0;i<count;i++) {
			QingdanDetailItemView view = (QingdanDetailItemView) listContainer.getChildAt(i);
			QingdanInfo info = view.info;
			String content = view.holder.contentEdit.getText().toString().trim();
			info.content = (content.length()==0?"暂无内容":content);
			view.holder.contentEdit.setVisibility(View.GONE);
			view.holder.contentText.setVisibility(View.VISIBLE);
			view.holder.contentText.setText(info.content);
			view.holder.contentEdit.setText(info.content);
			dbHelper.update(info);
		}
	}
	
	

	@Override
	protected void onResume() {
		// Only tracks the page; unlike the list screen, the items are not reloaded here.
		startPageTrack("memberPage_TaskDetail");
		super.onResume();

	}


	@Override
	public void finish() {
		System.gc();
		super.finish();
	}

}
