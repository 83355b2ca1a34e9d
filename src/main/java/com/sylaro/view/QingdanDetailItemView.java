/*
 * Inflates qingdan_detail_item as one row and gathers its text, edit box, delete button and done
 * icon into a DetailHolder. The delete button is tagged with the item itself, while the text and
 * edit views are tagged with the holder. A listener can therefore reach the item from the delete
 * button, and the widgets plus the item from the text views.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.QingdanInfo;

public class QingdanDetailItemView extends LinearLayout{
	public DetailHolder holder;
	
	public QingdanInfo info;
	public class DetailHolder{
		public QingdanInfo info;
		
		public TextView contentText;
		public EditText contentEdit;
		
		public TextView deleteButton;
		public ImageView doneIcon;
	}
	
	public QingdanDetailItemView(Context context, QingdanInfo item) {
		super(context);
		
		LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		inflate(context, R.layout.qingdan_detail_item, this);
		this.info = item;
		holder = new DetailHolder();
		
		holder.contentText = (TextView)findViewById(R.id.content);
		holder.contentEdit = (EditText)findViewById(R.id.contentEdit);
		holder.deleteButton = (TextView)findViewById(R.id.delete);
		holder.doneIcon = (ImageView)findViewById(R.id.done);
		
		holder.deleteButton.setTag(item);
		
		holder.contentText.setTag(holder);
		holder.contentEdit.setTag(holder);
		// holder.info takes this.info, which was set just above, so both refer to the item that
		// was passed in.
		holder.info = info;
	}
}
