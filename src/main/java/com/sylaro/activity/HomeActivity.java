package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.event.HomeEven;
import com.sylaro.event.ResultCode;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.view.HomeView;
import com.sylaro.view.MyCenterView;

import de.greenrobot.event.EventBus;

/**
 * Home screen: the home page (HomeView) and the personal centre (MyCenterView), switched by the
 * two tabs at the bottom. On the first start of a new version (the splash removes "IS_FIRST_IN")
 * guide pictures lie over both pages; a tap on the home one shows the next picture and hides it
 * after the last, a tap on the personal-centre one hides it.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private static final String FIRST_IN_KEY = "IS_FIRST_IN";

	int guideIndex = 0;
	int[] guideIcons = { R.drawable.guide_button_icon, R.drawable.guide_coupon_icon,
			R.drawable.guide_strategy_icon, R.drawable.guide_discount_icon,
			R.drawable.guide_special_icon };
	ImageView guideHomeIcon;
	ImageView guideMyIcon;

	private HomeView homeView;
	private MyCenterView myCenterView;
	private FrameLayout homePage;
	private FrameLayout myPage;
	private TextView homeTab;
	private TextView myTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);

		homePage = (FrameLayout) findViewById(R.id.home_page_fl);
		myPage = (FrameLayout) findViewById(R.id.my_page_fl);
		homeTab = (TextView) findViewById(R.id.home_tab_tv);
		myTab = (TextView) findViewById(R.id.my_tab_tv);
		guideHomeIcon = (ImageView) findViewById(R.id.guide_home_iv);
		guideMyIcon = (ImageView) findViewById(R.id.guide_my_iv);

		homeView = new HomeView(this);
		myCenterView = new MyCenterView(this);
		// Index 0 keeps each page under its guide picture.
		homePage.addView(homeView, 0);
		myPage.addView(myCenterView, 0);

		homeTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		guideHomeIcon.setOnClickListener(new HomeBannerClickListener(this));
		guideMyIcon.setOnClickListener(new HomeCloseClickListener(this));

		PreferenceDataPool prefs = new PreferenceDataPool(this);
		if (!prefs.contains(FIRST_IN_KEY)) {
			prefs.putString2(FIRST_IN_KEY, "1");
			guideHomeIcon.setImageResource(guideIcons[guideIndex++]);
			guideHomeIcon.setVisibility(View.VISIBLE);
			guideMyIcon.setImageResource(R.drawable.guide_my_coupon_icon);
			guideMyIcon.setVisibility(View.VISIBLE);
		}

		showPage(false);
		// The splash posts the home data sticky, often before this screen exists.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		myCenterView.refresh();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(HomeEven even) {
		homeView.setData(even);
	}

	/**
	 * The login screen posts this after a successful login.
	 */
	public void onEventMainThread(ResultCode resultCode) {
		myCenterView.refresh();
	}

	@Override
	public void onClick(View v) {
		showPage(v.getId() == R.id.my_tab_tv);
	}

	private void showPage(boolean my) {
		homePage.setVisibility(my ? View.GONE : View.VISIBLE);
		myPage.setVisibility(my ? View.VISIBLE : View.GONE);
		homeTab.setSelected(!my);
		myTab.setSelected(my);
	}
}
