/*
 * Shows the CategoryInfo entries handed to setCategories in a list. The list view is filled by
 * afinal view injection in onCreateView. Item clicks go to a SearchClassificationItemClickListener
 * that holds this fragment, alongside the OnCategorySelectedListener stored by setListener.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylaro.R;
import com.sylaro.adapter.CategoryAdapter;
import com.sylaro.entity.CategoryInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SearchClassificationFragment extends Fragment {

	private View rootView = null;
	@ViewInject(id = R.id.search_classification_lv)
	ListView listView;
	OnCategorySelectedListener listener;
	CategoryAdapter adapter;
	private ArrayList<CategoryInfo> categories = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_classification_fragment,
				null, false);
		FinalActivity.initInjectedView(this, rootView);
		return rootView;
	}

	/**
	 * A null list is ignored, which leaves any earlier adapter in place.
	 */
	private void showCategories(ArrayList<CategoryInfo> categories) {
		if (categories != null) {
			bindAdapter(categories);
		}
	}

	/**
	 * Builds a new adapter on each call; listView must already be injected, so setCategories works
	 * only after onCreateView has run.
	 */
	private void bindAdapter(ArrayList<CategoryInfo> categories) {
		adapter = new CategoryAdapter(getActivity());
		adapter.setItems(categories);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchClassificationItemClickListener(this));
	}

	/**
	 * Both stores the list and shows it at once; there is no deferred binding if the view is not
	 * ready yet.
	 */
	public void setCategories(ArrayList<CategoryInfo> categories) {
		this.categories = categories;
		showCategories(categories);
	}

	public void setListener(OnCategorySelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback through which the host receives the chosen category.
	 */
	public interface OnCategorySelectedListener {
		public void onCategorySelected(CategoryInfo category);
	}

}
