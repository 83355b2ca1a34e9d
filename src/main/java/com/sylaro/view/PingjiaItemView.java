/*
 * Inflates quotation_pingjia_item as one row and fills it once, in the constructor, from a
 * PingjiaItemInfo. The avatar is loaded from icon_uri through ImageLoader with people_icon as its
 * placeholder, and the created and pingjia strings are set directly.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.PingjiaItemInfo;
import com.sylaro.widget.FilletImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PingjiaItemView extends LinearLayout{
	public PingjiaItemInfo info;
	public Context context;
	public DisplayImageOptions imageOptions;
	public PingjiaItemView(Context context, PingjiaItemInfo info) {
		super(context);
		inflate(context, R.layout.quotation_pingjia_item, this);
		this.info = info;
		this.context = context;
		
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.people_icon)
				.showImageForEmptyUri(R.drawable.people_icon).showImageOnFail(R.drawable.people_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		
		FilletImageView headImage = (FilletImageView)findViewById(R.id.touxiangImg);
		TextView nameText = (TextView)findViewById(R.id.pingjiaNameTv);
		TextView timeText = (TextView)findViewById(R.id.pingjiaTimeTv);
		TextView pingjiaText = (TextView)findViewById(R.id.pingjia_Tv);
		
		ImageLoader.getInstance().displayImage(info.icon_uri, headImage,imageOptions);
		timeText.setText(info.created);
		pingjiaText.setText(info.pingjia);
		// name must be non-null because it is trimmed; a name that is empty or only whitespace
		// shows 匿名.
		if(info.name.trim().length() == 0){
			nameText.setText("匿名");
		}else{
			nameText.setText(info.name);
		}
	}
}
