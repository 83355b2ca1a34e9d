/*
 * Lists reviews of a quotation with avatar, name, text and time, and no rating. setItems copies
 * entries into the adapter's own list, and getView looks up the row views again on every bind. A
 * row tap opens PingjiaListActivity with the fid, categoryId and id set through the setters, but
 * only once clickable is true; which row was tapped does not change the extras.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.PingjiaListActivity;
import com.sylaro.entity.PingjiaItemInfo;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.FilletImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *
 *  报价的评价<br>
 */
public class QuotationPingjiaAdapter extends BaseAdapter implements OnClickListener {
	AppLogger logger =AppLogger.getLogger(QuotationPingjiaAdapter.class);
	private ArrayList<PingjiaItemInfo> items = new ArrayList<PingjiaItemInfo>();
	private Context context;
	private DisplayImageOptions imageOptions;
	public String fid = "";
	public String categoryId = "";
	public String id = "";
	public boolean clickable = false;

	public QuotationPingjiaAdapter(Context context) {

		super();
		this.context = context;
		// Avatars show people_icon while loading, for an empty URI and on failure. They are cached
		// in memory and on disk, and EXIF orientation is applied.
		imageOptions= new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.people_icon)
		.showImageForEmptyUri(R.drawable.people_icon)
		 .showImageOnFail(R.drawable.people_icon)
		 .cacheInMemory(true)
			.cacheOnDisc(true)
		.considerExifParams(true).build();
	}

	public void setItems(ArrayList<PingjiaItemInfo> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Same result as items.size(): 0 for an empty list.
		if (items.size() > 0 ) {
			return items.size();
		}
		return 0;
		
		
	}
	

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.quotation_pingjia_item, null);
		}

		PingjiaItemInfo item = items.get(position);
		FilletImageView touxiangImg = (FilletImageView) view.findViewById(R.id.touxiangImg);
		TextView pingjiaNameTv = (TextView) view.findViewById(R.id.pingjiaNameTv);
		TextView pingjiaTv = (TextView) view.findViewById(R.id.pingjia_Tv);
		TextView pingjiaTimeTv = (TextView) view.findViewById(R.id.pingjiaTimeTv);
		
		ImageLoader.getInstance().displayImage(item.icon_uri, touxiangImg, imageOptions);

		// A name that is blank or only whitespace shows the anonymous label; the name must not be
		// null.
		if (item.name.trim().length() == 0) {
			pingjiaNameTv.setText("匿名");
		} else {
			pingjiaNameTv.setText(item.name);
		}
		pingjiaTv.setText(item.pingjia);
		pingjiaTimeTv.setText(item.created);
		view.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Ignores the tapped view; nothing happens until setClickable(true).
		Intent it = null;
		if (clickable) {
			it = new Intent(context, PingjiaListActivity.class);
			it.putExtra("fid", fid);
			it.putExtra("category_id", categoryId);
			it.putExtra("id", id);
			context.startActivity(it);
		}
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The Boolean is unboxed, so a null argument throws.
	 */
	public void setClickable(Boolean clickable) {
		this.clickable = clickable;
	}

}
