/*
 * Turns the brands into models filed under an index letter, sorts them, and wires the side bar to
 * the list. For each touched letter, the helper looks for a SectionIndexer in the list's adapter,
 * first unwrapping a wrapper adapter. If there is none there, it uses the adapter last passed to
 * attachAdapter, held weakly. The sorted models are returned for the caller to show.
 */
package com.sylaro.widget.sortlistview;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.sylaro.entity.QuoBrandInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Files the brands under the letter their name starts with ("#" for any other first character),
 * sorts them by letter with "#" last, and makes the side bar jump the brand list to the touched
 * letter.
 */
public class BrandSortHelper {

	/** The last attached adapter, used when the list's own adapter has no sections. */
	private static WeakReference<SectionIndexer> indexer;

	public static List<BrandSortModel> buildSortedList(Context context, List<QuoBrandInfo.Brands> brands,
			SideBar sideBar, TextView dialog, final ListView listView) {
		List<BrandSortModel> models = new ArrayList<BrandSortModel>();
		for (QuoBrandInfo.Brands brand : brands) {
			BrandSortModel model = new BrandSortModel();
			model.setId(brand.getId());
			model.setName(brand.getName());
			model.setSortLetters(letterOf(brand.getName()));
			models.add(model);
		}
		// Collections.sort is stable, so brands with the same letter keep their input order.
		// Example: letters #, B, A sort to A, B, #.
		Collections.sort(models, new Comparator<BrandSortModel>() {
			@Override
			public int compare(BrandSortModel a, BrandSortModel b) {
				boolean aOther = "#".equals(a.getSortLetters());
				boolean bOther = "#".equals(b.getSortLetters());
				if (aOther != bOther) {
					return aOther ? 1 : -1;
				}
				return a.getSortLetters().compareTo(b.getSortLetters());
			}
		});
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				SectionIndexer sections = indexerOf(listView);
				if (sections == null) {
					return;
				}
				// The section passed is the letter's char code, so 'A' asks for section 65.
				int position = sections.getPositionForSection(letter.charAt(0));
				if (position != -1) {
					// Adds the header count because list positions include header views and
					// adapter positions do not.
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
			}
		});
		return models;
	}

	public static void attachAdapter(SectionIndexer adapter) {
		// A weak reference means the helper does not keep the adapter alive.
		indexer = new WeakReference<SectionIndexer>(adapter);
	}

	private static SectionIndexer indexerOf(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			return (SectionIndexer) adapter;
		}
		return indexer == null ? null : indexer.get();
	}

	private static String letterOf(String name) {
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		// Example: " bmw" gives "B" and "3 Series" gives "#". Locale.ENGLISH keeps upper-casing
		// from depending on the device locale.
		String first = name.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
		return first.matches("[A-Z]") ? first : "#";
	}
}
