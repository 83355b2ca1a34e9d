/*
 * Displays a title and a body passed in the launching intent under titleKey and contentKey. Both
 * TextViews are assigned only through their ViewInject annotations, so they must be set by the
 * time setContentView returns.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public  class ShowTextActivity extends BaseActivity {
	public static final String titleKey = "title";
	public static final String contentKey = "content";

	@ViewInject(id = R.id.title)
	TextView titleView3;
	@ViewInject(id = R.id.content)
	TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_show_text);
		titleView3.setText(getIntentString(titleKey));
		contentView.setText(getIntentString(contentKey));
	}

}
