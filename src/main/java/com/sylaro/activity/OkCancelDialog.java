/*
 * Two-button confirmation dialog built from the ok_cancel_dialog layout, showing a preset title
 * and the given message. Clicking either button records the choice in confirmed and calls dismiss.
 * dismiss then notifies the DownloadDialogListener, with onDownloadStart after OK and onDismiss
 * otherwise. The setters change the title and button labels after construction.
 */
package com.sylaro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylaro.R;

public class OkCancelDialog extends Dialog implements View.OnClickListener {
	String titleText = "";
	String message = null;
	String okText = "";
	String cancelText = "";
	public boolean[] checkedFlags ;
	public boolean confirmed = false;
	DownloadDialogListener callback;
	TextView titleView, messageView, okButton, cancelButton;
	Context context;

	public OkCancelDialog(Context context, String message,DownloadDialogListener callback)
	{
		super(context , R.style.BlankDialog);
		this.context = context;
		this.callback = callback;
		this.message = message;
		View rootView = LayoutInflater.from(context).inflate(R.layout.ok_cancel_dialog, null);
		setContentView(rootView);

		titleView = (TextView) rootView.findViewById(R.id.title);
		messageView = (TextView) rootView.findViewById(R.id.text);
		okButton = (TextView) rootView.findViewById(R.id.button_ok);
		cancelButton = (TextView) rootView.findViewById(R.id.button_cancel);
		
		messageView.setText(message);
		// The title starts as this preset text; setTitleText replaces it later.
		titleView.setText("温馨提示");

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setTitleText(String title)
	{
		titleText = title;
		titleView.setText(title);
	}

	public void setOkButtonText(String text)
	{
		okText = text;
		okButton.setText(text);
	}

	public void setCancelButtonText(String text)
	{
		cancelText = text;
		cancelButton.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	//按钮点击监听
	@Override
	public void onClick(View view)
	{
		int id = view.getId() ;
		if(R.id.button_ok == id) {
			confirmed = true ;
			dismiss();
		}else if( R.id.button_cancel == id) {
			confirmed = false ;
			dismiss();
		}
	}

	@Override
	public void dismiss()
	{
		// Any call to dismiss reaches the callback, not only the button clicks. Because confirmed
		// starts false, a dismissal that does not come from OK reports onDismiss.
		if (callback != null)
		{
			if (confirmed)
				callback.onDownloadStart();
			else
				callback.onDismiss();
		}
		// The callback runs before the dialog window is removed.
		super.dismiss();
	}
}
