/*
 * Compound view showing a four-page guide pager above a row of dot indicators. init inflates
 * guide_view_pager_layout, attaches GuidePagerAdapter, adds one dot per page and marks the first
 * one. It then hands a GuidePageChangeListener this view. The adapter builds each page from
 * guide_image_item and attaches a GuidePageClickListener. Only the last page shows the enter
 * button. setOnClick stores the OnGuideClickListener in a package-visible field.
 */
package com.sylaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GuideViewPager extends LinearLayout{

	private  ViewPager viewPager;

	int[] guideImages = new int[]{R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three,R.drawable.guide_four};
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private ArrayList<View> tipViews = new ArrayList<View>();
	private ArrayList<View> pageViews = new ArrayList<View>();
	private LinearLayout tipsLayout;
	OnGuideClickListener clickListener;
	
	public GuideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GuideViewPager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(getContext(), R.layout.guide_view_pager_layout, this);
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		
		GuidePagerAdapter viewPagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
		
		DisplayMetrics dm = new DisplayMetrics();
		((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        
		tipsLayout = (LinearLayout) findViewById(R.id.tipsIndexLv2);
		// The dot count is fixed at 4 and must match the length of guideImages, or dots and pages
		// no longer line up.
		for (int i=0; i<4; i++) {
			ImageView tip = new ImageView(context);
			// The cast applies to density before the multiply: density 1.5 gives 1 * 4 = 4 px of
			// padding on each side, not 6.
			tip.setPadding((int)density*4, 0, (int)density*4, 0);
			tipsLayout.addView(tip);
			tipViews.add(tip);
		}
		
		setTipIndex2(0);
		Log.v("uuu", "setTipIndex2(0)");
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	class GuidePagerAdapter extends PagerAdapter {

		final GuideViewPager guideViewPager = GuideViewPager.this;

		private GuidePagerAdapter() {
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View rootview  = View.inflate(getContext(), R.layout.guide_image_item, null);
			ImageView imageview = (ImageView) rootview.findViewById(R.id.iv_guide_image);
			TextView buttonView = (TextView) rootview.findViewById(R.id.bt_guide_enter);
			// With four images only position 3 shows the enter button; the others hide it with
			// GONE so it takes no space.
			if(position == guideImages.length -1){
				buttonView.setVisibility(View.VISIBLE);
			}else {
				buttonView.setVisibility(View.GONE);
			}
			rootview.setOnClickListener(new GuidePageClickListener(this, position));
			// Each page's image is set as a background from the resource array by position, so
			// adding a page means extending guideImages and the dot loop together.
			imageview.setBackgroundDrawable(getResources().getDrawable(guideImages[position]));
			container.addView(rootview);
			return rootview;
		}
	}
	
	/**
	 * Marks the dot at position as selected and all others as unselected; a position outside 0..3
	 * leaves every dot unselected.
	 */
	public void setTipIndex2(int position){
		for (int i = 0; i < tipViews.size(); i++) {
			if(i == position){
				((ImageView) tipViews.get(i)).setImageResource(R.drawable.index_sel);
			}else {
				((ImageView) tipViews.get(i)).setImageResource(R.drawable.index_unsel);
			}
		}
	}
	
	public void setOnClick(OnGuideClickListener clcikLis){
		this.clickListener = clcikLis;
	}

	public interface OnGuideClickListener{
		public void onClick();
	}
}
