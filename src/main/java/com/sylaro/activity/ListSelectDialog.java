/*
 * Dialog listing the given items through a MapPopAdapter. Tapping outside cancels it, and
 * selecting any index dismisses it through DialogDismissListener.
 */
package com.sylaro.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.sylaro.R;
import com.sylaro.adapter.MapPopAdapter;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

public class ListSelectDialog extends Dialog {

	private ListView listView;
	private Context context;
	private MapPopAdapter adapter;
	
	public ListSelectDialog(Context context, ArrayList<ListItemInfo> datas) {
		super(context, R.style.BlankDialog);
		this.setContentView(R.layout.dialog_list_layout);
		
		listView = (ListView) this.findViewById(R.id.lv);
		
		adapter = new MapPopAdapter(context);
		adapter.addItems(datas);
		listView.setAdapter(adapter);
		
		this.setCanceledOnTouchOutside(true);
		// The adapter reports selections to this listener, which only dismisses; the chosen index
		// is not passed on anywhere else here.
		adapter.setTabListener(new DialogDismissListener(this));
	}
}
