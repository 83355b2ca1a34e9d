/*
 * Inflates qingdan_title_item as one row and gathers its name text, title edit box, count, time
 * and delete button into a TitleHolder. The edit box and the name text are tagged with the holder,
 * and the delete button with the QingdanTitleInfo itself, so listeners can recover either one from
 * the clicked view.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.QingdanTitleInfo;

public class QingdanTitleItemView extends LinearLayout{
	
	public TitleHolder holder;
	
	public QingdanTitleInfo info;
	
	public class TitleHolder{
		public QingdanTitleInfo info;
		
		public TextView unEditedNameText;
		public EditText titleEdit;
		public TextView countText;
		public TextView timeText;
		public TextView deleteButton;
	}
	
	public QingdanTitleItemView(Context context, QingdanTitleInfo item) {
		super(context);
		inflate(context, R.layout.qingdan_title_item, this);
		this.info = item;
		holder = new TitleHolder();
		
		holder.unEditedNameText = (TextView)findViewById(R.id.qingdanTitleUnE);
		holder.titleEdit = (EditText)findViewById(R.id.qingdanTitleE);
		holder.countText = (TextView)findViewById(R.id.qingdanCount);
		holder.timeText = (TextView)findViewById(R.id.qingdanTime);
		holder.deleteButton = (TextView)findViewById(R.id.delete);
		
		// holder.info is assigned after this.info, so both hold the item passed to the
		// constructor.
		holder.info = info;
		
		holder.titleEdit.setTag(holder);
		holder.unEditedNameText.setTag(holder);
		holder.deleteButton.setTag(info);
	}
}
