/*
 * Shows a city picker: a fast-scrolling list backed by the city entries from CityData. Taps are
 * handed to a CityItemClickListener that holds this activity.
 */
package com.sylaro.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.sylaro.R;
import com.sylaro.entity.CityData;
import com.sylaro.view.city.CityContact;
import com.sylaro.view.city.CityListAdapter;
import com.sylaro.view.city.ContactListViewImpl;
import com.sylaro.view.slideingactivity.BaseUIActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseUIActivity{

	private CityListAdapter cityAdapter;
	List<CityContact> cityList;   
	protected EditText searchEditText;
	private ContactListViewImpl cityListView;
	List<CityContact> filteredCities;
	private Context context;
	private Object lock;
	private String currentFilter;
	boolean isSearching = false;

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city); 
		initCityList();
	}
	/**
	 * Builds the adapter over the city entries and attaches it to the list view with fast scroll
	 * enabled. It sets the click handler last.
	 */
	private void initCityList(){
		this.context = this;
		lock = new Object();
		filteredCities = new ArrayList<CityContact>();
		cityList = CityData.getSampleContactList();
		cityAdapter = new CityListAdapter(this, R.layout.city_item, this.cityList);
		cityListView = (ContactListViewImpl) findViewById(R.id.listview);
		cityListView.setFastScrollEnabled(true);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
		
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	

}
