/*
 * Shows every stored shopping-list title as a row and lets the user add a list, rename or delete
 * lists, and open one. The int mode drives the top-right button: 0 is browsing, 1 means an input
 * row has been appended for a new title, and 3 means rows show their delete buttons. start() reads
 * all QingdanTitleInfo records from the FinalDb store and appends one QingdanTitleItemView for
 * each, so callers clear listContainer first. onResume does this on every return, so counts
 * changed in the detail screen show up.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QingdanTitleInfo;
import com.sylaro.view.EditItemView;
import com.sylaro.view.QingdanTitleItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalDb;

public class QingdanActivity extends BaseActivity  implements View.OnClickListener{
	
	private LinearLayout backLayout;
	LinearLayout listContainer;
	private ImageView backImage;
	private LinearLayout topRightLayout;
	private TextView topRightText;
	private LinearLayout addLayout;
	/**
	 * Screen state read by start() and onClick: 0 browse, 1 adding a title, 3 editing. It is
	 * public, so it may also be read or set from outside this class.
	 */
	public int mode = 0;
	public FinalDb dbHelper = null;
	private EditItemView inputDialog;
	
	/**
	 * Holds a QingdanDeleteClickListener; start() attaches it to each row's delete button.
	 */
	View.OnClickListener editClickListener = new QingdanDeleteClickListener(this);
	/**
	 * Holds a QingdanEditClickListener; start() attaches it to each row's title label.
	 */
	View.OnClickListener deleteClickListener = new QingdanEditClickListener(this);
	/**
	 * Attached to each whole row in start().
	 */
	View.OnClickListener itemClickListener = new QingdanItemClickListener(this);
	@Override
	protected void onCreate(Bundle arg0) {
	
		super.onCreate(arg0);
		// Created before any view work because start(), reached from onResume, reads through it.
		dbHelper = FinalDb.create(this);
		setContentView(R.layout.qingdan_layout);
		backLayout = (LinearLayout) findViewById(R.id.backBtn);
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("购物清单列表");
		topRightLayout = (LinearLayout) findViewById(R.id.topPingjiaLv);
		topRightText = (TextView) findViewById(R.id.pingjiaTv);
		topRightText.setText("编辑");
		topRightLayout.setVisibility(View.VISIBLE);
		topRightLayout.setOnClickListener(this);
		listContainer = (LinearLayout) findViewById(R.id.listCantainer);
		addLayout = (LinearLayout) findViewById(R.id.add);
		addLayout.setOnClickListener(this);
		inputDialog = new EditItemView(this);
		inputDialog.holder.titleEdit.setHint("请输入清单标题");
	}
	

	@Override
	protected void onResume() {
		startPageTrack("My_ShoppingList");
		super.onResume();
		// start() only appends rows, so the old ones are removed first to avoid duplicates after
		// returning from another screen.
		listContainer.removeAllViews();
		start();
	}


	public void start(){
		ArrayList<QingdanTitleInfo> arrayList = (ArrayList<QingdanTitleInfo>) dbHelper.findAll(QingdanTitleInfo.class);
		Log.v("qingdan", "arrayList "+arrayList.size());
		// When nothing is stored, the container is simply emptied.
		if(arrayList!=null&&arrayList.size()>0){
			for (QingdanTitleInfo info : arrayList) {
				QingdanTitleItemView view = new QingdanTitleItemView(QingdanActivity.this,info);
				view.setOnClickListener(itemClickListener);
				view.holder.deleteButton.setOnClickListener(editClickListener);
				view.holder.unEditedNameText.setOnClickListener(deleteClickListener);
				view.holder.unEditedNameText.setText(info.title);
				view.holder.titleEdit.setText(info.title);
				view.holder.countText.setText("共"+info.count+"项");
				view.holder.timeText.setText(info.time);
				// Rows rebuilt while in mode 3 keep their delete buttons showing.
				if(mode==3){
					view.holder.deleteButton.setVisibility(View.VISIBLE);
				}else{
					view.holder.deleteButton.setVisibility(View.GONE);
				}
				listContainer.addView(view);
			}
		}else{
			listContainer.removeAllViews();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn: {
			finish();
			break;
		}
		case R.id.add:{
			// Appends the shared inputDialog below the rows and hides the add button, so only one
			// input row exists at a time; the next top-right tap saves it.
			mode = 1;
			topRightText.setText("完成");
			inputDialog.holder.titleEdit.setText("");
			listContainer.addView(inputDialog);
			inputDialog.holder.titleEdit.requestFocus();
			addLayout.setVisibility(View.GONE);
			break;
		}
		case R.id.topPingjiaLv: {
			if(mode==1){
				Log.v("qingdan", "topPingjiaLv 0");
				String content = inputDialog.holder.titleEdit.getText().toString().trim();
				mode = 0;
				QingdanTitleInfo info = new QingdanTitleInfo();
				// The creation time in milliseconds becomes the list key that detail items are
				// filed under and that openDetail passes on.
				info.key =System.currentTimeMillis();
				// An empty title gets a numbered default from the current record count; for
				// example, with 2 lists stored the new one is named 购物清单2.
				info.title= String.valueOf((content.length()==0?"购物清单"+dbHelper.findAll(QingdanTitleInfo.class).size():content));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				//获取当前时间  
				info.time = sdf.format(new Date(System.currentTimeMillis()));  
				dbHelper.save(info);
				topRightText.setText("编辑");
				// Clearing also detaches inputDialog, and start() then rebuilds the rows, now
				// including the new one.
				listContainer.removeAllViews();
				start();
				addLayout.setVisibility(View.VISIBLE);
			}else if(mode==0){
				mode = 3;
				// Every child is cast to QingdanTitleItemView; this holds because in mode 0 the
				// input row has already been removed.
				for (int i = 0; i < listContainer.getChildCount(); i++) {
					QingdanTitleItemView item = (QingdanTitleItemView) listContainer.getChildAt(i);
					item.holder.deleteButton.setVisibility(View.VISIBLE);
				}
				addLayout.setVisibility(View.GONE);
				topRightText.setText("完成");
			}else if(mode==3){
				// Renamed titles are written to the store before the delete buttons are hidden.
				saveTitles();
				mode = 0;
				for (int i = 0; i < listContainer.getChildCount(); i++) {
					QingdanTitleItemView item = (QingdanTitleItemView) listContainer.getChildAt(i);
					item.holder.deleteButton.setVisibility(View.GONE);
				}
				addLayout.setVisibility(View.VISIBLE);
				topRightText.setText("编辑");
			}
			break;
		}
		default:
			break;
		}

	}
	
	/**
	 * Copies each row's edited text into its QingdanTitleInfo, falling back to 无标题清单 when blank.
	 * It then puts the row back into label view and updates that record. Every child of
	 * listContainer must be a QingdanTitleItemView.
	 */
	public void saveTitles(){
		int count = listContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			QingdanTitleItemView view = (QingdanTitleItemView)listContainer.getChildAt(i);
			QingdanTitleInfo info = view.info;
			String content = view.holder.titleEdit.getText().toString().trim();
			info.title = (content.length()==0?"无标题清单":content);
			view.holder.titleEdit.setVisibility(View.GONE);
			view.holder.unEditedNameText.setVisibility(View.VISIBLE);
			view.holder.titleEdit.setText(info.title);
			view.holder.unEditedNameText.setText(info.title);
			dbHelper.update(info);
		}
	}
	
	/**
	 * Starts QingdanDetailActivity; the key extra selects which QingdanInfo items it shows, and
	 * name becomes its title.
	 */
	public void openDetail(long key,String name){
		Intent intent = new Intent();
		intent.putExtra("key", key);
		intent.putExtra("name", name);
		intent.setClass(QingdanActivity.this, QingdanDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void finish() {
		System.gc();
		super.finish();
	}

}
