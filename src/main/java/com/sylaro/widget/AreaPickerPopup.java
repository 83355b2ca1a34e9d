/*
 * Shows a bottom popup with three linked wheels for choosing a province, a city and a district,
 * filled from the "province_data.xml" asset when the popup is built. loadProvinceData parses the
 * asset into a province name array and three name-keyed maps, and seeds the selected fields from
 * the first entries. The wheels cascade: updateCities refills the city wheel and calls
 * updateDistricts, which refills the district wheel and calls syncDistrict, so a change higher up
 * refreshes every wheel and selected field below it. Pressing the confirm button dismisses the
 * popup and hands the three selected names to the registered listener.
 */
package com.sylaro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sylaro.util.AddressXmlHandler;
import com.sylaro.util.AppLogger;
import com.sylaro.R;
import com.sylaro.entity.CityModel;
import com.sylaro.entity.DistricModel;
import com.sylaro.entity.ProvinceModel;
import com.sylaro.view.wheel.OnWheelChangedListener;
import com.sylaro.view.wheel.WheelView;
import com.sylaro.view.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AreaPickerPopup extends PopupWindow implements OnClickListener,
		OnWheelChangedListener {
	AppLogger logger = AppLogger.getLogger(AreaPickerPopup.class);
	private Context context;
	private View contentView;
	private Button confirmButton;
	private OnAreaSelectedListener listener;
	protected String[] provinceNames;
	/**
	 * Each map is keyed by name alone, so a later city or district that shares a name with an
	 * earlier one replaces its entry.
	 */
	protected Map<String, String[]> provinceToCities = new HashMap<String, String[]>();
	protected Map<String, String[]> cityToDistricts = new HashMap<String, String[]>();
	protected Map<String, String> districtToZipcode = new HashMap<String, String>();

	protected String selectedProvince;
	protected String selectedCity;
	/**
	 * These start empty rather than null; syncDistrict later replaces them, and the zipcode
	 * becomes null when districtToZipcode has no entry for the chosen district.
	 */
	protected String selectedDistrict = "";
	protected String selectedZipcode = "";

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	private String defaultProvince;
	private String defaultCity;
	private String defaultDistrict;

	/**
	 * The views are looked up before bindListeners and setupWheels run, since both dereference the
	 * wheel and button fields.
	 */
	public AreaPickerPopup(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.acty_selectarea, null);
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.transparent));

		provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
		cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
		districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);

		bindListeners();
		setupWheels();
	}

	private void bindListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * loadProvinceData must run first because provinceNames stays null until it does; updateCities
	 * then fills the city and district wheels for the current province.
	 */
	private void setupWheels() {
		this.loadProvinceData();
		ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(
				context, provinceNames);
		provinceAdapter.setItemResource(R.layout.wheel_item);
		provinceAdapter.setItemTextResource(R.id.wheel_text_item);

		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCities();
		updateDistricts();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Each wheel refreshes only what lies below it: a province change rebuilds cities and
		// districts, and a city change rebuilds districts. A district change just reads the name
		// at newValue from the current city's array and looks up its zipcode.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			selectedDistrict = cityToDistricts.get(selectedCity)[newValue];
			selectedZipcode = districtToZipcode.get(selectedDistrict);
		}
	}

	private void updateDistricts() {
		// Reads the city at the city wheel's current index; when the province has no city list,
		// selectedCity becomes "" instead.
		int pCurrent = cityWheel.getCurrentItem();

		String[] cities = provinceToCities.get(selectedProvince);
		selectedCity = (cities == null || cities.length == 0) ? "" : cities[pCurrent];
		String[] disties = cityToDistricts.get(selectedCity);
		// A city without districts gets a single blank entry stored back into the map, so the
		// wheel shows one empty item and syncDistrict's lookup finds an array instead of null.
		if (disties == null || disties.length == 0) {
			disties = new String[] { "" };
			cityToDistricts.put(selectedCity, disties);
		}
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				context, disties);
		cityAdapter.setItemResource(R.layout.wheel_item);
		cityAdapter.setItemTextResource(R.id.wheel_text_item);
		districtWheel.setViewAdapter(cityAdapter);
		// Resetting to index 0 keeps the index inside the new list, which may be shorter than the
		// previous city's.
		districtWheel.setCurrentItem(0);
		syncDistrict();
	}

	/**
	 * The name comes from the cached array at the wheel's index; for a blank entry "" the zipcode
	 * lookup yields null unless some district is named "".
	 */
	private void syncDistrict() {
		int pCurrent = districtWheel.getCurrentItem();
		selectedDistrict = cityToDistricts.get(selectedCity)[pCurrent];
		selectedZipcode = districtToZipcode.get(selectedDistrict);
	}

	private void updateCities() {
		// Example: a province missing from provinceToCities shows a single blank city. That blank
		// array is not stored, so updateDistricts finds null for the province, sets selectedCity
		// to "" and in turn shows a single blank district.
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		String[] cities = provinceToCities.get(selectedProvince);
		if (cities == null)
			cities = new String[] { "" };
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				context, cities);
		cityAdapter.setItemResource(R.layout.wheel_item);
		cityAdapter.setItemTextResource(R.id.wheel_text_item);
		cityWheel.setViewAdapter(cityAdapter);
		// Reset before updateDistricts so the index it reads is valid for the new city list.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	@Override
	public void onClick(View v) {
		// bindListeners registers this only on the confirm button, so any click here confirms: the
		// popup closes first, then the listener, if set, receives {province, city, district}.
		this.dismiss();
		this.logger.info(this.selectedProvince + this.selectedCity
				+ this.selectedDistrict);
		final String[] areas = new String[] { this.selectedProvince,
				this.selectedCity, this.selectedDistrict };
		if (listener != null) {
			listener.onAreaSelected(areas);
		}
	}

	public String getSelectedArea() {
		// Joins with colons and keeps a trailing one, e.g. "P:C:D:"; a null field appears as
		// "null".
		String addr = this.selectedProvince + ":" + this.selectedCity + ":"
				+ this.selectedDistrict + ":";
		return addr;
	}

	public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
		this.listener = listener;
	}

	public void setDefaultArea(String province, String city, String district) {
		defaultProvince = province;
		defaultCity = city;
		defaultDistrict = district;
	}

	protected void loadProvinceData() {
		AssetManager asset = context.getAssets();
		try {
			// The whole asset is parsed by the SAX handler before any field is filled; the
			// handler's province list then drives everything below.
			InputStream input = asset.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			AddressXmlHandler xmlhandler = new AddressXmlHandler();
			parser.parse(input, xmlhandler);
			input.close();
			List<ProvinceModel> _provinces = xmlhandler.getProvinces();

			// The first province, its first city and that city's first district become the initial
			// selection, each step taken only when the list above it is non-empty.
			if (_provinces != null && !_provinces.isEmpty()) {
				// 给当前province，city，zipcode赋值
				selectedProvince = _provinces.get(0).getName();
				List<CityModel> _cities = _provinces.get(0).getCityList();
				if (_cities != null && !_cities.isEmpty()) {
					selectedCity = _cities.get(0).getName();
					List<DistricModel> _districties = _cities.get(0)
							.getDistrictList();
					if (_districties != null && !_districties.isEmpty()) {
						selectedDistrict = _districties.get(0).getName();
						selectedZipcode = _districties.get(0).getZipcode();
					}
				}
			}
			// If the handler returns null, size() throws here and the catch below leaves a single
			// blank province.
			provinceNames = new String[_provinces.size()];
			// 省份数据 --map
			// 城市数据 --map
			// zipcode数据--map
			for (int i = 0; i < _provinces.size(); i++) {
				provinceNames[i] = _provinces.get(i).getName();

				List<CityModel> cities = _provinces.get(i).getCityList();
				String[] cityNames = new String[cities.size()];
				for (int j = 0; j < cities.size(); j++) {
					cityNames[j] = cities.get(j).getName();

					List<DistricModel> dists = cities.get(j).getDistrictList();
					String[] distrcities = new String[dists.size()];
					DistricModel[] ds = new DistricModel[dists.size()];
					// Each district name goes both into its city's name array and into
					// districtToZipcode.
					for (int k = 0; k < dists.size(); k++) {
						DistricModel districtModel = new DistricModel(dists
								.get(k).getName(), dists.get(k).getZipcode());
						districtToZipcode.put(dists.get(k).getName(), dists
								.get(k).getZipcode());
						ds[k] = districtModel;
						distrcities[k] = districtModel.getName();
					}
					cityToDistricts.put(cityNames[j], distrcities);
				}
				provinceToCities.put(_provinces.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			// Any failure, including a missing asset or a parse error, is printed and swallowed;
			// provinceNames gets a single blank entry only when it was never assigned, so
			// updateCities still finds an item at index 0.
			e.printStackTrace();
			if (provinceNames == null)
				provinceNames = new String[] { "" };
		}
	}

	/**
	 * Receives a three-element array in province, city, district order, any of which can be blank.
	 */
	public interface OnAreaSelectedListener {
		void onAreaSelected(String[] areas);
	}
}
