/*
 * Shows entries as image-and-name tiles and opens a detail screen when an image is tapped,
 * choosing the screen and extras by the numeric channel id. Some channels require login: the
 * tapped view is then kept as pendingView and the login screen is started, and a later call to
 * resumePending replays the tap. The adapter is its own click listener and reads the entry from
 * the image's tag.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DetailDiscountActivity;
import com.sylaro.activity.DetailOthersWebviewActivity;
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.DetailTripJournalActivity;
import com.sylaro.activity.LePaiCommodityDetail;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.DataInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ListItemAdapter2 extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private View pendingView;
	public ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();

	public DisplayImageOptions imageOptions;

	public ListItemAdapter2(Context context) {
		super();
		this.context = context;

		imageOptions = ImageOptionsFactory.largeImageOptions();
	}

	public void setItems(ArrayList<ListItemInfo> source) {

		// A null source leaves the current list and display unchanged.
		if (source != null) {
			items.clear();
			items.addAll(source);
			notifyDataSetChanged();
		}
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
			view = View.inflate(context, R.layout.tip_item, null);
		} else {
			view = convertView;
		}

		ListItemInfo sourceData = items.get(position);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView tv = (TextView) view.findViewById(R.id.tv);

		// Every "_s" in the cover path becomes "_m", so "a_s.jpg" loads as "a_m.jpg". Channel 15
		// joins the path to the server prefix minus its final slash, so a path like "/p.jpg" forms
		// a single-slash address; other channels keep the slash. A non-numeric channel id throws
		// here.
		String imgUrl = sourceData.coverImg.replace("_s", "_m");
		imgUrl = Integer.parseInt(sourceData.channel_id)==15?"http://www.appserver.example/".substring(0,"http://www.appserver.example/".length()-1)+imgUrl:"http://www.appserver.example/" +imgUrl;
		ImageLoader.getInstance().displayImage(imgUrl, img,
				imageOptions);
		tv.setText(sourceData.name);

		img.setOnClickListener(this);
		img.setTag(sourceData);
		return view;
	}

	@Override
	public void onClick(View v) {
		openItem(v);
	}

	private void openItem(View v) {
		Intent intent = new Intent();

		ListItemInfo sourceData = (ListItemInfo) v.getTag();
		// Cleared before dispatch so a replayed tap that now passes the login check does not stay
		// pending; a failing check sets it again.
		pendingView = null;
		int fId = Integer.parseInt(sourceData.channel_id);
		// Channels 14 and 10 open the same quotation screen and differ only in the category extra.
		if (fId == 14 || fId == 10) {

			if (!checkLogin(v)) {
				return;
			}

			intent.putExtra("FID", "Quotation");
			intent.putExtra("shopId", sourceData.object_id);
			intent.putExtra("shopName", sourceData.name);

			intent.putExtra("channelName", "报价");
			if (fId == 14) {
				intent.putExtra("category", 14);
			} else {
				intent.putExtra("category", 10);
			}
			intent.putExtra("categoryId", sourceData.categoryIds);
			intent.setClass(context, DetailQuotationActivity.class);

		} else if (fId == 5) {
			intent.putExtra("FID", "TripJournal");
			intent.putExtra("shopId", sourceData.object_id);
			intent.putExtra("shopName", sourceData.name);
			intent.putExtra("channelName", "攻略");
			intent.putExtra("categoryId", sourceData.categoryIds);

			intent.setClass(context, DetailTripJournalActivity.class);

		} else if (fId == 2) {
			intent.putExtra("id", sourceData.object_id + "");
			intent.setClass(context, DetailDiscountActivity.class);

		} else if (fId == 15){
			DataInfo data = new DataInfo();
			data.setId(Integer.parseInt(sourceData.object_id));
			intent.putExtra("product_id", data);
			intent.setClass(context, LePaiCommodityDetail.class);

		}else if (fId == 98){
			// Only addresses containing this fragment need login; they get an http scheme and the
			// signed-in user id appended as query parameters. Other addresses go to the web view
			// as given.
			if(sourceData.url.indexOf("vmei.com")!=-1){//特殊处理url
				if (!checkLogin(v)){
					return;
				}
				intent.putExtra("url","http://" +sourceData.url+ "/?thirdPartyUser=" + MainApplication.sfmUid + "&thirdPartyType=pockethongkong");
			}else{
				intent.putExtra("url",sourceData.url);
			}
			intent.putExtra("title",sourceData.title);
			intent.setClass(context, DetailOthersWebviewActivity.class);
		} else {
			// Unknown channels start nothing.
			return;
		}
		this.context.startActivity(intent);
	}

	/**
	 * Returns true when signed in; otherwise it remembers v for resumePending, starts the login
	 * screen and returns false so the caller stops.
	 */
	public boolean checkLogin(View v) {
		if (MainApplication.isLogin) {
			return true;
		} else {
			pendingView = v;
			Intent i = new Intent(context, LoginFragmentActivity.class);
			context.startActivity(i);
			return false;
		}
	}

	/**
	 * Replays the remembered tap through openItem, which checks login again; with nothing pending
	 * it does nothing.
	 */
	public void resumePending() {
		if (pendingView != null) {
			openItem(pendingView);
		}
	}

	public static final String stationIdKey = "SUBWAY_STATION_ID_KEY";
}
