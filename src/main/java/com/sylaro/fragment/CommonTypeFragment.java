/*
 * Shows a list of coupon categories inside a root layout that can take a dimmed backdrop, and
 * hides itself right after its view is created. setCategories stores the list and, when it is not
 * null, builds a fresh adapter and attaches item and background click handlers, so it must be
 * called after onCreateView has injected the views. toggleVisibility flips between shown and
 * hidden with one animation pair and tells the VisibilityListener first. getCurrentName reports
 * the selected category from each entry's sel flag.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylaro.R;
import com.sylaro.adapter.CouponCategoryAdapter;
import com.sylaro.entity.CouponCategoryInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;

public class CommonTypeFragment extends Fragment  {

	/**
	 * Filled by FinalActivity.initInjectedView in onCreateView; null before that.
	 */
	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.type_lv)
	ListView			listView;
	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.root_view)
	LinearLayout		rootView;

	private View		view;

	CouponCategoryAdapter	adapter;
	private ArrayList<CouponCategoryInfo.CouponCategoryData>	categories;
	CategorySelectListener	listener;
	private VisibilityListener visibilityListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_type_fragment, null, false);
		FinalActivity.initInjectedView(this,view);

		// 默认隐藏
		getFragmentManager().beginTransaction().hide(this).commit();
		return view;
	}

	private void updateCategories(ArrayList<CouponCategoryInfo.CouponCategoryData> categories) {
		if (categories != null) {
			initList(categories);
		}
	}

	/**
	 * Runs on each non-null setCategories call and replaces the adapter and both click handlers,
	 * which receive this fragment.
	 */
	private void initList(ArrayList<CouponCategoryInfo.CouponCategoryData> categories) {
		adapter = new CouponCategoryAdapter(getActivity());
		adapter.setCategories(categories);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommonTypeItemClickListener(this));
		rootView.setOnClickListener(new CommonTypeClickListener(this));
	}

	// ------------外部接口区-----------------
	public void setCategories(ArrayList<CouponCategoryInfo.CouponCategoryData> categories){
		this.categories = categories;
		updateCategories(categories);
	}

	/** 当前选中类别的名称 */
	public String getCurrentName() {
		// Returns the first entry whose sel flag is set; with no list or no selected entry it
		// falls back to the fixed label below.
		if (categories != null) {
			for (CouponCategoryInfo.CouponCategoryData data : categories) {
				if (data.isSel()) {
					return data.getCategoryName();
				}
			}
		}
		return "全部";
	}

	public void setOnCategoryClickListener(CategorySelectListener listener) {
		this.listener = listener;
	}

	/** 仅仅支持 show 和 hide 动画*/
	public void toggleVisibility(){
		FragmentTransaction transaction;
		// Both branches use the same animation pair, and the listener is told before the
		// transaction is committed.
		if(isHidden()){
			transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.animator.fragment_up_enter,
					R.animator.fragment_up_exit);
			if (visibilityListener != null) {
				visibilityListener.onShow();
			}
			transaction.show(this).commit();
		}
		else{
			transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.animator.fragment_up_enter,
					R.animator.fragment_up_exit);
			if (visibilityListener != null) {
				visibilityListener.onHide();
			}
			transaction.hide(this).commit();
		}
	}
	
	public void showDimBackground(){
		rootView.setBackgroundColor(getResources().getColor(R.color.app_black_semitransparent));
	}

	public interface CategorySelectListener {
		void onCategoryClick(CouponCategoryInfo.CouponCategoryData data);
	}

	public void setVisibilityListener(VisibilityListener visibilityListener) {
		this.visibilityListener = visibilityListener;
	}

	public interface VisibilityListener{
		void onShow();
		void onHide();
	}
}
