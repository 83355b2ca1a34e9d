package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylaro.R;

/**
 * The home banner's built-in pages (tip_item rows with the app's own pictures), shown until the
 * rolling pictures arrive from the server.
 */
public class TipsAdapter extends BaseAdapter {

	private static final int[] PICTURES = { R.drawable.main_top_tips1, R.drawable.main_top_tips2,
			R.drawable.main_top_tips3 };

	private final Context context;

	public TipsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PICTURES.length;
	}

	@Override
	public Object getItem(int position) {
		return PICTURES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.tip_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		img.setImageResource(PICTURES[position]);
		return view;
	}
}
