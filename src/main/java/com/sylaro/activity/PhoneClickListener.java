package com.sylaro.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the number that the tapped PhoneItemView keeps as its tag.
 */
class PhoneClickListener implements View.OnClickListener {
	final ToolSubActivity activity;

	PhoneClickListener(ToolSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag())));
	}
}
