/*
 * Shows one shopping-list entry passed in the "info" intent extra, read-only at first. The commit
 * button toggles between editing and saving, and each save writes the edited text and a fresh
 * timestamp back through FinalDb. Deletion first asks for confirmation in a dialog whose listener
 * is a ShoplistDialogCallback.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.DateUtils;
import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.view.DeleteAddressDialog;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class EditShoplistActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.content_et)
	EditText contentEdit;
	@ViewInject(id = R.id.operater_ll)
	LinearLayout operaterLayout;
	@ViewInject(id = R.id.time_tv)
	TextView timeText;
	@ViewInject(id = R.id.delete_btn)
	ImageView deleteButton;
	@ViewInject(id = R.id.commit_ll)
	LinearLayout commitLayout;
	@ViewInject(id = R.id.commit_tv)
	TextView commitText;

	private String title;

	FinalDb db;

	QingdanInfo info;

	/**
	 * Counts commit-button clicks; an odd count means editing is open, an even count means the
	 * entry was just saved.
	 */
	private int editToggleCount = 0;

	@ViewInject(id = R.id.backBtn)
	LinearLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_shop_list_layout);
		initData();
		initViews();
	}

	private void initData() {
		title = "清单内容";
		db = FinalDb.create(this);
		info = (QingdanInfo) getIntentSerializable("info");
	}

	private void initViews() {
		TitleBar.bindActivityTitleBar(this, title);
		// The text starts disabled, with the cursor placed at its end.
		contentEdit.setText(info.content);
		contentEdit.setEnabled(false);
		contentEdit.setSelection(contentEdit.getText().length());
		timeText.setText(info.time);
		
		commitLayout.setVisibility(View.VISIBLE);
		commitLayout.setOnClickListener(this);
		commitText.setText("编辑");
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Saves the edited text with the current time and clears isDone, so an edited entry is always
	 * marked not done.
	 */
	public void start() {
		info.content = contentEdit.getText().toString();
		info.time = DateUtils.now();
		timeText.setText(info.time);
		info.isDone = false;
		db.update(info);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_btn:
			confirmDelete();
			break;
		case R.id.commit_ll:
			editToggleCount++;
			// Click 1 enables the text and shows the keyboard; click 2 hides the keyboard, locks
			// the text and calls start() to save.
			if (editToggleCount % 2 == 0) {
				commitText.setText("编辑");
				AppUtils.hideKeyboard(contentEdit, this);
				contentEdit.setEnabled(false);
				deleteButton.setVisibility(View.GONE);
				start();
			} else {
				deleteButton.setVisibility(View.VISIBLE);
				commitText.setText("完成");
				contentEdit.setEnabled(true);
				AppUtils.showKeyboard(contentEdit, this);
				contentEdit.requestFocus();
			}
			break;
		default:
			break;
		}

	}

	private void confirmDelete() {
		// The keyboard is hidden before the confirmation dialog appears.
		AppUtils.hideKeyboard(contentEdit, this);
		DeleteAddressDialog dialog = new DeleteAddressDialog(this);
		dialog.setContentText("确定删除清单？");
		dialog.setDialogListener(new ShoplistDialogCallback(this, dialog));

		dialog.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard in case the screen closes while editing is still open.
		AppUtils.hideKeyboard(contentEdit, this);
	}

}
