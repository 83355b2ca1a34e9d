/*
 * Shows two quotation fragments in a ViewPager under a pair of tabs, opening on the page index
 * passed under QUOTATION_DATA_KEY. Both swiping and tapping a tab set channelId (14 for the left
 * page, 10 for the right) and restyle the tabs, so these two paths must stay in step. The search
 * button starts ClassificationSearch with the current channelId and typeId 0. onCreate calls start
 * before initViews because setupViewPager reads initialTab, and calls bindClicks afterwards
 * because it uses the views found there.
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
import com.sylaro.fragment.QuotationFragmentLeft;
import com.sylaro.fragment.QuotationFragmentRight;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ChannelQuotationActivity extends BaseActivity implements View.OnClickListener {

	String pageName = "Quotation";

    private LinearLayout backBtn;

	private ImageView backImg;
 
	private FrameLayout fragmentContainer;
    private TextView titleTxt;
    private LinearLayout topSearchBtn;
    private LinearLayout fragmentTop;
    
    private ViewPager viewPager;
    
    /**
     * Starts at 14 to match the left page, which is shown by default; this value is passed to the
     * search screen.
     */
    private int channelId =14 ;
    
    // top
    private TextView tabLeft;
    private TextView tabRight;
    // color
    private int colorTheme;
    private int colorContent;
    
    private Drawable leftSelectedBg;
    /**
     * Both normal backgrounds are set to null in initViews, so deselecting a tab clears its
     * background.
     */
    private Drawable leftNormalBg;
    private Drawable rightSelectedBg;
    private Drawable rightNormalBg;
    
    /**
     * Page index read from the intent extra, or 0 when the extra is absent.
     */
    private int initialTab;
  
    private List<Fragment> fragments;
    
    
    AppLogger settings = AppLogger.getInstance();
   
    /**
     * Intent extra key holding the page index to open on.
     */
    public final static String QUOTATION_DATA_KEY = "quotation_data";



 
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotation_main_layout);
		
	    // Must run before initViews, because the pager's starting page is set from initialTab
	    // there.
	    start();
   		
		initViews();

		bindClicks();
 		
	}
	
	private void start(){
		Intent i = getIntent();
		if(i != null){
			initialTab = i.getIntExtra(QUOTATION_DATA_KEY, 0);
		}
		
	}
	



	private void bindClicks() {
		backBtn.setOnClickListener(this);
		tabLeft.setOnClickListener(this);
		tabRight.setOnClickListener(this);
		
	}

	private void initViews() {

		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		

		backImg = (ImageView)findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		fragmentContainer = (FrameLayout) findViewById(R.id.fm);
		
		topSearchBtn = (LinearLayout)findViewById(R.id.topSearchBtn);
		topSearchBtn.setVisibility(View.VISIBLE);
		topSearchBtn.setOnClickListener(this);
		
		titleTxt = (TextView)findViewById(R.id.title_txt);
		
		titleTxt.setVisibility(View.GONE);
		
		fragmentTop = (LinearLayout)findViewById(R.id.fragment_top);
		fragmentTop.setVisibility(View.VISIBLE);
		
		tabLeft = (TextView)findViewById(R.id.tab_left);
		tabRight = (TextView)findViewById(R.id.tab_rigth);
		colorTheme = getResources().getColor(R.color.app_theme);
		colorContent = getResources().getColor(R.color.app_content);
		
		leftSelectedBg = getResources().getDrawable(R.drawable.border_fillet_left_yellow);
		rightSelectedBg = getResources().getDrawable( R.drawable.border_fillet_rigth_yellow);
		
		leftNormalBg = null;
		rightNormalBg = null;
	 	
		initPlaceholder();
		
		initExtra();
		
		setupViewPager();
		
	}


	/**
	 * The left fragment sits at index 0 and the right one at index 1; onPageSelected, the tab
	 * clicks and initialTab all rely on these indexes.
	 */
	private void setupViewPager() {
		viewPager = (ViewPager)findViewById(R.id.vPager);

        // Initialize fragments
        fragments = new ArrayList<Fragment>();
        
        fragments.add(new QuotationFragmentLeft());
        fragments.add(new QuotationFragmentRight());
       
        // Bind & set up the ViewPager
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getFragmentManager(),
                fragments, null));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(initialTab);
	}
	
	 public class PageChangeListener implements ViewPager.OnPageChangeListener {

	        @Override
	        public void onPageScrollStateChanged(int position) {
	          
	        }

	        @Override
	        public void onPageScrolled(int arg0, float arg1, int arg2) {
	        
	        }

	        @Override
	        public void onPageSelected(int position) {
	          
	        	switch(position){
	        	case 0:
	        		channelId = 14 ;
	        		
	        		tabLeft.setBackgroundDrawable(leftSelectedBg);
	        		tabLeft.setTextColor(colorContent);
	        		
	        		tabRight.setBackgroundDrawable(rightNormalBg);
	        		tabRight.setTextColor(colorTheme);
	        		break;
	        	case 1: 
	        		channelId = 10 ;
	        		
	        		tabLeft.setBackgroundDrawable(leftNormalBg);
	        		tabLeft.setTextColor(colorTheme);
	        		
	        		tabRight.setBackgroundDrawable(rightSelectedBg);
	        		tabRight.setTextColor(colorContent);
	        		break;
	        	}
	        }

	    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the search screen for the channel of the currently selected tab.
			case  R.id.topSearchBtn:
	        	startPageTrack("Price_Search");
				Intent intent = new Intent();
 	 			
				intent.putExtra("channelId",channelId);
				intent.putExtra("typeId",0);
				intent.setClass(this,ClassificationSearch.class);
				startActivity(intent);

	        	
				break;
			case R.id.backBtn:
				finish();
				break;
			// Tapping a tab sets the same channelId and styling that onPageSelected applies for
			// that page, besides moving the pager.
			case R.id.tab_left:
				channelId = 14 ;
				viewPager.setCurrentItem(0);
				tabLeft.setBackgroundDrawable(leftSelectedBg);
        		tabLeft.setTextColor(colorContent);
        		
        		tabRight.setBackgroundDrawable(rightNormalBg);
        		tabRight.setTextColor(colorTheme);
				break;
			case R.id.tab_rigth:
				channelId = 10 ;
				viewPager.setCurrentItem(1);
				
				tabLeft.setBackgroundDrawable(leftNormalBg);
        		tabLeft.setTextColor(colorTheme);
        		
        		tabRight.setBackgroundDrawable(rightSelectedBg);
        		tabRight.setTextColor(colorContent);
				break;
			default:
				break;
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

    
	private void initPlaceholder() {
 
	}
	
	private void initExtra() {
		
	}
  
}
