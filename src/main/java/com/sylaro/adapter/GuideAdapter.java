/*
 * Shows guide entries as rows with an HTML-rendered title and content and an optional image;
 * tapping the image opens a full-screen image viewer on it. The adapter is its own click listener
 * and finds out which image was tapped from the view's tag.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.TouchImageViewActivity;
import com.sylaro.entity.GuideItem;
import com.sylaro.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GuideAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<GuideItem> items = new ArrayList<GuideItem>();
	private Context context;
	public DisplayImageOptions imageOptions;

	public GuideAdapter(Context context) {
		super();
		this.context = context;
		imageOptions = ImageOptionsFactory.largeImageOptions();
	}

	/**
	 * Replaces the whole list with the source's entries, then refreshes.
	 */
	public void setItems(ArrayList<GuideItem> source) {
		items.clear();
		items.addAll(source);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = View.inflate(context, R.layout.guide_item, null);
		} else {
			view = convertView;
		}
		GuideItem sourceData = items.get(position);
		ImageView guideImg = (ImageView) view.findViewById(R.id.guideImg);
		TextView guideNameTv = (TextView) view.findViewById(R.id.guideNameTv);
		TextView guideContentTv = (TextView) view
				.findViewById(R.id.guideContentTv);

		// Title and content are parsed as HTML, so markup in the entry is rendered instead of
		// shown as text.
		guideNameTv.setText(Html.fromHtml(sourceData.title));
		guideContentTv.setText(Html.fromHtml(sourceData.content));
		

		// A null or empty image hides the view; visibility is set in both branches because the
		// view may be recycled.
		if (sourceData.img != null && sourceData.img.length() > 0) {
			guideImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(sourceData.img,
					guideImg, imageOptions);
		} else {
			guideImg.setVisibility(View.GONE);
		}
		// The tag is set even when the image is hidden, so onClick reads this row's address and
		// not one left over from a recycled row.
		guideImg.setTag(sourceData.img);
		guideImg.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		String temp = (String) view.getTag();
		Intent intent = new Intent();
		// The viewer takes an array of images and a start index; a one-element array with index 0
		// opens just this image.
		String[] list = new String[] { temp };
		intent.setClass(context, TouchImageViewActivity.class);
		intent.putExtra("index", 0);
		intent.putExtra("data", list);
		context.startActivity(intent);
	}
}
