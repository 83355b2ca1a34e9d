/*
 * Renders order forms as rows with user, release time, quotation title, an image and one
 * StandardItemView per price standard. Images load through the Universal Image Loader with the
 * large options built once in the constructor. Each row's accept button gets an
 * AcceptClickListener that reads this adapter's listener field when tapped, so setOnAcceptListener
 * may be called before or after rows are drawn.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.OrderForm;
import com.sylaro.entity.OrderStandard;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.view.StandardItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

public class OrderFormAdapter extends BaseAdapter {
	private Context context;
	List<OrderForm> orders;
	public DisplayImageOptions displayOptions;
	public interface OnAcceptListener{
		void onAccept();
	}
	/**
	 * Package-private so AcceptClickListener can read it; null means taps on accept are ignored.
	 */
	OnAcceptListener listener;
	
	public OrderFormAdapter(Context ctx,List<OrderForm> orders) {
		context = ctx;
		this.orders = orders;
		initDisplayOptions();
	}
	
	/*
	 * Builds the display options used for the images of the list.
	 */
	private void initDisplayOptions() {
		displayOptions= ImageOptionsFactory.largeImageOptions();
	}
	
	public void setOnAcceptListener(OnAcceptListener li){
		listener = li;
	}
	
	@Override
	public int getCount() {
		// The list passed in is held by reference, so changes to it show after
		// notifyDataSetChanged.
		return orders.size();
	}
	
	@Override
	public Object getItem(int i) {
		return orders.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		OrderForm order = orders.get(i);
		OrderFormViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_orderformdetail, null);
			holder = new OrderFormViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (OrderFormViewHolder) view.getTag();
		}
		// Avatar and user name are fixed for every row, not taken from the order.
		ImageLoader.getInstance().displayImage("http://img2.imgtn.bdimg.com/it/u=1392117503,4195306279&fm=21&gp=0.jpg",holder.avatar,displayOptions);
		holder.userName.setText("示例用户");
		holder.displayTime.setText(com.sylaro.util.DateUtils.format(order.getOrderform_release_time(), com.sylaro.util.DateUtils.DATE_PATTERN));
		holder.orderTitle.setText(order.getQuotation_info().getQuotation_title());
		ImageLoader.getInstance()
			.displayImage("http://a.hiphotos.baidu.com/baike/w%3D268/sign=c93a8a945a82b2b7a79f3ec209accb0a/fcfaaf51f3deb48fe42ab34ef31f3a292cf578da.jpg",holder.orderImage,displayOptions);
		// The price list is cast to ArrayList, so getOrderform_price must return one or this
		// throws ClassCastException.
		ArrayList<OrderStandard> standards = (ArrayList<OrderStandard>) order.getOrderform_price();
		// Recycled rows still hold the previous order's standard views, and clearing first stops
		// them piling up.
		holder.standardLayout.removeAllViews();
		for(int j=0;j<standards.size();j++){
			StandardItemView v = new StandardItemView(context, standards.get(j));
			holder.standardLayout.addView(v);
		}
		// A new listener is made on every bind, and onAccept carries no order or position.
		holder.acceptButton.setOnClickListener(new AcceptClickListener(this));
		return view;
	}

	/**
	 * Fields are filled by FinalActivity.initInjectedView from the ViewInject ids, so each id must
	 * exist in item_orderformdetail.
	 */
	static class OrderFormViewHolder{
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.iv_useravator)
		ImageView avatar;//用户头像
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.tv_username)
		TextView userName;//用户名
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.tv_displaytime)
		TextView displayTime;//显示时间
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.tv_orderformtitle)
		TextView orderTitle;//订单标题
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.iv_orderformimg)
		ImageView orderImage;
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.ll_display_standard)
		LinearLayout standardLayout;//价格标准布局
		@net.tsz.afinal.annotation.view.ViewInject(id = R.id.btn_accept_orderform)
		Button acceptButton;
		public OrderFormViewHolder(View view) {
			FinalActivity.initInjectedView(this, view);
		}
	}
}
