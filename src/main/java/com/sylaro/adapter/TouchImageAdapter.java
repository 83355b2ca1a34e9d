/*
 * Feeds full-size zoomable images to the viewer screen. setImageUrls takes the thumbnail URLs.
 * getView turns each one into the full-size address and loads it into a TouchImageView. A tap on
 * any image closes the hosting TouchImageViewActivity.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.activity.TouchImageViewActivity;
import com.sylaro.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TouchImageAdapter extends BaseAdapter implements android.view.View.OnClickListener{
	private Context context;
	private String[] imageUrls;
	
	public DisplayImageOptions imageOptions;
	
	public TouchImageAdapter(Context context) {
		this.context = context;
		
		// Uses the large-image options, unlike the list adapters' small ones.
		imageOptions = ImageOptionsFactory.largeImageOptions();
		
	}
	
	public void setImageUrls(String[] list) {
		// Stores the array itself; a null array gives a count of zero.
		imageUrls = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return imageUrls != null ? imageUrls.length : 0;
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
		if(convertView==null){
			convertView=View.inflate(context,R.layout.touch_img_item, null);
		}
		
		TouchImageView image=(TouchImageView) convertView.findViewById(R.id.img);
		// Reapplied on every bind, so recycled views get the same zoom limit.
		image.setMaxZoom(4f);
		
		// 去掉缩略图后缀，加载原图
		String imgPath=imageUrls[position].replace("_s", "").replace("_m", "");
		
		// The replace calls above remove every "_s" and "_m" anywhere in the URL, so "pic_s.jpg"
		// becomes "pic.jpg".
		ImageLoader.getInstance().displayImage(imgPath, image, imageOptions );
		image.setOnClickListener(this);
		
	
		return convertView;
	}

	/**
	 * Closes the viewer on any image tap. The context must be a TouchImageViewActivity, or the
	 * cast throws.
	 */
	@Override
	public void onClick(View v) {
		((TouchImageViewActivity)context).finish();
	}

	

}
