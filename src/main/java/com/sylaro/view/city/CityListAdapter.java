/*
 * Files each city under the upper-cased first letter of its index spelling, or "#" when that is
 * missing or not A to Z. The section array is rebuilt from the list on every call, so sections
 * follow the cities' order rather than the alphabet.
 */
package com.sylaro.view.city;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * The city rows (the item layout is a TextView showing the name), with one index section per first
 * letter of the cities' index spellings, in list order.
 */
public class CityListAdapter extends ArrayAdapter<CityContact> implements SectionIndexer {

	private final List<CityContact> cities;

	public CityListAdapter(Context context, int resource, List<CityContact> cities) {
		super(context, resource, cities);
		this.cities = cities;
	}

	private static String letterOf(CityContact city) {
		String index = city.getItemForIndex();
		if (index == null || index.length() == 0) {
			return "#";
		}
		String first = index.substring(0, 1).toUpperCase();
		return first.matches("[A-Z]") ? first : "#";
	}

	@Override
	public Object[] getSections() {
		// Sections appear in order of first occurrence: cities filed under B before any under A
		// give [B, A].
		List<String> sections = new ArrayList<String>();
		for (CityContact city : cities) {
			String letter = letterOf(city);
			if (!sections.contains(letter)) {
				sections.add(letter);
			}
		}
		return sections.toArray(new String[sections.size()]);
	}

	@Override
	public int getPositionForSection(int section) {
		Object[] sections = getSections();
		// A section outside the array maps to the top of the list.
		if (section < 0 || section >= sections.length) {
			return 0;
		}
		// The section starts at the first city carrying its letter.
		for (int i = 0; i < cities.size(); i++) {
			if (letterOf(cities.get(i)).equals(sections[section])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		Object[] sections = getSections();
		String letter = letterOf(cities.get(position));
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(letter)) {
				return i;
			}
		}
		return 0;
	}
}
