/*
 * Static helpers that find a back button and title view, and optionally a commit button and its
 * text, by resource ID, then set their text and attach click listeners. Two variants search a root
 * view passed in; the other two search the activity window's decor view. Each commit variant makes
 * the commit button visible, loads its label from a string resource, and hands the class1 string
 * to the commit button's listener.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;

public class TitleBar {
	static int counter = 0;
	/**
	 * Public mutable page-name strings; nothing in this class reads them.
	 */
	public static String walletPage="mywallet";
	public static String nicknamePage = "NicknameActivity";
	public static String changePasswordPage = "ChangePasswordActivity";
	public static String shoppingListPage = "ShoppingListActivity";
	public static String newShoppingListPage = "NewShoppingListActivity";
	public static String quotationDeliveryAddressPage = "QuotationDetailManageDeliveryAddress";
	public static String orderEvaluatedPage = "OrderEvaluatedActivity";

	public static void bindTitleBarWithCommit(Context context, String title, View view, int commitText, String class1) {
		View decorView = view;
		// findViewById returns null when the view has no child with that ID, so a layout without
		// these IDs makes the later setText or setOnClickListener calls throw
		// NullPointerException.
		LinearLayout btnBack = (LinearLayout) decorView.findViewById(R.id.backBtn);
		LinearLayout commitbutton = (LinearLayout) decorView.findViewById(R.id.commit_ll);
		TextView commit_txt = (TextView) decorView.findViewById(R.id.commit_tv);
		TextView txt = (TextView) decorView.findViewById(R.id.title_txt);
		commitbutton.setVisibility(View.VISIBLE);
		// commitText is a string resource ID, not literal text; an unknown ID makes getString
		// throw Resources.NotFoundException.
		commit_txt.setText(context.getResources().getString(commitText));
		txt.setText(title);
		btnBack.setOnClickListener(new BackClickListener(context));
		commitbutton.setOnClickListener(new UserDetailsClickListener(class1, context));
	}

	public static void bindTitleBar(Context context, String title, View view) {
		View decorView = view;
		LinearLayout btnBack = (LinearLayout) decorView.findViewById(R.id.backBtn);
		TextView txt = (TextView) decorView.findViewById(R.id.title_txt);
		txt.setText(title);
		btnBack.setOnClickListener(new CloseClickListener(context));
	}
	
	public static void bindActivityTitleBarWithCommit(Context context, String title, int commitText,String class1) {
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here.
		View decorView = ((Activity) context).getWindow().getDecorView();
		LinearLayout btnBack = (LinearLayout) decorView.findViewById(R.id.backBtn);
		LinearLayout commitbutton = (LinearLayout) decorView.findViewById(R.id.commit_ll);
		TextView commit_txt = (TextView) decorView.findViewById(R.id.commit_tv);
		TextView txt = (TextView) decorView.findViewById(R.id.title_txt);
		commitbutton.setVisibility(View.VISIBLE);
		commit_txt.setText(context.getResources().getString(commitText));
		txt.setText(title);
		btnBack.setOnClickListener(new DismissClickListener(context));
		commitbutton.setOnClickListener(new ProfileMenuClickListener(class1, context));
	}
	
	public static void bindActivityTitleBar(Context context, String title) {
		View decorView = ((Activity) context).getWindow().getDecorView();
		LinearLayout btnBack = (LinearLayout) decorView.findViewById(R.id.backBtn);
		TextView txt = (TextView) decorView.findViewById(R.id.title_txt);
		txt.setText(title);
		btnBack.setOnClickListener(new ExitClickListener(context));
	}

	
	
}
