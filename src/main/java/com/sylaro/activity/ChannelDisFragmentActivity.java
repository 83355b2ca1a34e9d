/*
 * Discount channel screen with two tabs, Discount and Discover, backed by a two-page ViewPager.
 * Tab taps and page swipes both set channelId and restyle the tabs in the same way: page 0 maps to
 * channel 2 and page 1 to channel 15. The search button reads channelId to open the search screen
 * for whichever tab is current. An optional intent extra chooses the starting page.
 */
package com.sylaro.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.TitledFragmentPagerAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.fragment.DiscountFragment;
import com.sylaro.fragment.QuHappyFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelDisFragmentActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	
	private List<Fragment> fragments;
	String statsName = "Discount";
	
	private LinearLayout backButton, searchButton;
	private TextView leftTab, rightTab, titleText;
	private FrameLayout container;
	private int colorTheme; 
	private int colorContent;
	private ImageView backImage;
	private LinearLayout fragmentTop;
	/**
	 * Page index read from the DIS_DATA_KEY extra; 0 when the extra or the intent is missing.
	 */
	private int initialTab;
	public static final String DIS_DATA_KEY = "dis_data";
	
	private Drawable leftSelectedBg;
	private Drawable leftUnselectedBg;
	private Drawable rightSelectedBg;
	private Drawable rightUnselectedBg;
	
	private int channelId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Matches page 0, so the search button works before any tab change.
		channelId = 2; // default - 折扣
		setContentView(R.layout.discount_main_layout);
		Intent intent = getIntent();
		if (intent != null) {
			initialTab = intent.getIntExtra(DIS_DATA_KEY, 0);
		}
		
		initViews();
		start();
	}
	
	private void start() {
		backButton.setOnClickListener(this);
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		container = (FrameLayout) findViewById(R.id.fm);
		
		searchButton = (LinearLayout) findViewById(R.id.topSearchBtn);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setVisibility(View.GONE);
		
		fragmentTop = (LinearLayout) findViewById(R.id.fragment_top);
		fragmentTop.setVisibility(View.VISIBLE);
		leftTab = (TextView) findViewById(R.id.tab_left);
		rightTab = (TextView) findViewById(R.id.tab_rigth);
		leftTab.setText("折扣");
		rightTab.setText("发现");
		
		colorTheme = getResources().getColor(R.color.app_theme);
		colorContent = getResources().getColor(R.color.app_content);
		
		// Only selected tabs get a drawable; the unselected ones are null, so applying them clears
		// the tab background.
		leftSelectedBg = getResources().getDrawable(R.drawable.border_fillet_left_yellow);
		rightSelectedBg = getResources().getDrawable(R.drawable.border_fillet_rigth_yellow);
		leftUnselectedBg = null;
		rightUnselectedBg = null;
		
		initViewPager();
	}
	
	private void initViewPager() {
		viewPager = (ViewPager)findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		// List order fixes the page indices that onClick and PageListener map to channels 2 and
		// 15; reordering the pages means changing both mappings.
		fragments.add(new DiscountFragment());
		fragments.add(new QuHappyFragment());
		viewPager.setAdapter(new TitledFragmentPagerAdapter(getFragmentManager(), fragments, null));
		// Registered before setCurrentItem so that a nonzero starting page passes through
		// onPageSelected and updates channelId and the tab styling.
		viewPager.setOnPageChangeListener(new PageListener());
		viewPager.setCurrentItem(initialTab);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topSearchBtn:
			// Channel 2 also records a search tracking event; channel 15 opens the same search
			// screen without one.
			if (channelId == 2) {
				startPageTrack("Discount_Search");
				Intent intent = new Intent();
				intent.putExtra("channelId", 2);
				intent.setClass(this,
						ClassificationSearch.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("channelId", 15);
				intent.setClass(this,
						ClassificationSearch.class);
				startActivity(intent);
			}
			break;
		case R.id.backBtn:
			finish();
			break;
		case R.id.tab_left:
			channelId = 2;
			// When the page actually changes, PageListener also runs and applies the same channel
			// and styling again.
			viewPager.setCurrentItem(0);
			leftTab.setBackgroundDrawable(leftSelectedBg);
			leftTab.setTextColor(colorContent);
			rightTab.setBackgroundDrawable(rightUnselectedBg);
			rightTab.setTextColor(colorTheme);
			break;
		case R.id.tab_rigth:
			channelId = 15;
			viewPager.setCurrentItem(1);
			leftTab.setBackgroundDrawable(leftUnselectedBg);
			leftTab.setTextColor(colorTheme);
			rightTab.setBackgroundDrawable(rightSelectedBg);
			rightTab.setTextColor(colorContent);
			break;
		default:
			break;
		}
	}
	
	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps channelId and tab colours in step with swipes: the selected tab gets the
			// content colour on its highlight drawable, the other the theme colour with no
			// background.
			switch (position) {
			case 0:
				channelId = 2;
				leftTab.setBackgroundDrawable(leftSelectedBg);
				leftTab.setTextColor(colorContent);
				rightTab.setBackgroundDrawable(rightUnselectedBg);
				rightTab.setTextColor(colorTheme);
				break;
			case 1:
				channelId = 15;
				leftTab.setBackgroundDrawable(leftUnselectedBg);
				leftTab.setTextColor(colorTheme);
				rightTab.setBackgroundDrawable(rightSelectedBg);
				rightTab.setTextColor(colorContent);
				break;
			default:
				break;
			}
		} 
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
