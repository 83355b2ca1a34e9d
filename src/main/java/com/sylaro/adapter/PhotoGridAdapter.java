/*
 * Shows PhotoInfo images in a grid and opens the full-screen viewer at the tapped photo. setPhotos
 * keeps two copies of the order in step: the photos list used for binding, and the imageUris array
 * handed to TouchImageViewActivity. Each image view is tagged with its position, so onClick can
 * pass both the index and the whole array.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.activity.TouchImageViewActivity;
import com.sylaro.entity.PhotoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter implements android.view.View.OnClickListener {
	public static final String STATION_ID_KEY = "SUBWAY_STATION_ID_KEY";
	private Context context;
	
	public ArrayList<PhotoInfo> photos=new ArrayList<PhotoInfo>();

	/**
	 * Same order as photos, so index i here is photo i. It stays null until setPhotos runs with a
	 * non-null list.
	 */
	public  String[] imageUris;

	public DisplayImageOptions imageOptions;

	public PhotoGridAdapter(Context context) {
		this.context = context;
		imageOptions = ImageOptionsFactory.smallImageOptions();
	}
	
	public void setPhotos(ArrayList<PhotoInfo> list) {
		// A null list is ignored and the current photos stay on screen.
		if(list!= null){
			photos.clear();
			photos.addAll(list);
			
			int size = list.size();
			imageUris = new String[size];
			for(int i=0; i < size; i++ ){
				imageUris[i] = list.get(i).uri;
			}
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the PhotoInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context,R.layout.shoppage_item, null);
		}
		
		PhotoInfo photo=photos.get(position);
		
		ImageView image=(ImageView) convertView.findViewById(R.id.img);
		ImageLoader.getInstance().displayImage(photo.uri, image, imageOptions );
		
		image.setOnClickListener(this);
		// Retagged on every bind, so a recycled view reports the position it now shows.
		image.setTag(position);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Intent intent = new Intent(context, TouchImageViewActivity.class);
		intent.putExtra("index", position);
		// The viewer gets every URI plus the start index; a tap on the third photo sends index 2.
		intent.putExtra("data", imageUris);
		context.startActivity(intent);
	}



}
