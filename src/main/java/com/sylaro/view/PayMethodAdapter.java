/*
 * Backs the payment-method list with the fixed METHODS array and shows each entry as a plain
 * TextView row.
 */
package com.sylaro.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The payment methods the payment screen offers: Alipay only.
 */
public class PayMethodAdapter extends BaseAdapter {

	private static final String[] METHODS = { "支付宝" };

	private final Context context;

	public PayMethodAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return METHODS.length;
	}

	@Override
	public Object getItem(int position) {
		return METHODS[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; it stays stable because METHODS never changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; any other view passed in is ignored
		// and a new TextView is built.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(METHODS[position]);
		return view;
	}
}
