/*
 * Inflates the item edit layout into this LinearLayout and exposes its title EditText through the
 * public holder field, so callers can read or set the text directly.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylaro.R;

public class EditItemView extends LinearLayout {

	public EditHolder holder;

	public EditItemView(Context context) {
		super(context);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		inflate(context, R.layout.my_item_edit, this);
		holder = new EditHolder();
		holder.titleEdit = (EditText) findViewById(R.id.qingdanTitleE);

	}

	public class EditHolder {
		public EditText titleEdit;
	
	}
}
