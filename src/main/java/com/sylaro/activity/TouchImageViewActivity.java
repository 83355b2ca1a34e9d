/*
 * Shows a swipeable pager of images from the "data" URL array, opening at the "index" extra.
 * onCreate asks the adapter-package TouchImageAdapter for one view per item and stores them in
 * pageViews. It then sets a different, same-named class from this package as the pager's adapter
 * and attaches TouchImagePageListener. The prev and next buttons step the pager by one, and
 * start() hides whichever button would go past an end.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sylaro.R;
import com.sylaro.adapter.TouchImageAdapter;
import com.sylaro.common.BaseActivity;

import java.util.ArrayList;

public class TouchImageViewActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    public String[] imageUrls;    
    /**
     * Built once in onCreate with one view per adapter item. Package-private, so other classes in
     * this package, such as the pager adapter and listener built with this activity, can read it.
     */
    ArrayList<View>  pageViews = new ArrayList<View>();
    
    int currentIndex = 0;
    private LinearLayout prevBtn;
    private LinearLayout nextBtn;
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 Intent intent = this.getIntent();
		 // The "data" extra must be supplied, because start() and the next button both read
		 // imageUrls.length.
		 if(intent!=null){
			 currentIndex = intent.getIntExtra("index",0);
			 imageUrls = intent.getStringArrayExtra("data");
		 }
	     setContentView(R.layout.touch_img_layout);
	     prevBtn = (LinearLayout)this.findViewById(R.id.prev);
	     nextBtn = (LinearLayout)this.findViewById(R.id.next);
	     prevBtn.setOnClickListener(this);
	     nextBtn.setOnClickListener(this);
	     viewPager = (ViewPager) findViewById(R.id.tipsViewPaper);
	     TouchImageAdapter adapter  = new TouchImageAdapter(this);
	     adapter.setImageUrls(imageUrls);

	     // build every page up front so the pager adapter only hands out views
	     for(int i=0; i<adapter.getCount(); i++){
	    	 View item = adapter.getView(i, null, null);
	    	 pageViews.add(item);
	     }
	     // This is com.sylaro.activity.TouchImageAdapter, not the imported adapter-package class
	     // used for the loop above.
	     viewPager.setAdapter(new com.sylaro.activity.TouchImageAdapter(this));
	     viewPager.setOnPageChangeListener(new TouchImagePageListener(this));
	     // The initial page is set before start(), so the button visibility matches the starting
	     // index.
	     viewPager.setCurrentItem(currentIndex);
	     start();
	 }
	 
	 @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.prev:
			if((currentIndex-1)>=0){
				viewPager.setCurrentItem(currentIndex-1, true);
			}
			break;
		case R.id.next:
			// Moves only while a later image exists. For example, with 3 URLs, index 2 stays put.
			if((currentIndex+1)<=(imageUrls.length-1)){
				viewPager.setCurrentItem(currentIndex+1, true);
			}		
			break;
		}
	}
	 
	 /**
	  * Example: with 3 images and currentIndex 0, prev is hidden and next is shown. With a single
	  * image, both buttons are hidden.
	  */
	 public void start(){
		 if(this.currentIndex==0){
			 prevBtn.setVisibility(View.GONE);
		 }else{
			 prevBtn.setVisibility(View.VISIBLE);
		 }
		 if(currentIndex==(imageUrls.length-1)){
			 nextBtn.setVisibility(View.GONE);
		 }else{
			 nextBtn.setVisibility(View.VISIBLE);
		 }
	 }
}
