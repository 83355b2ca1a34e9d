/*
 * Order screen with three tabs: all orders, unpaid orders and orders awaiting evaluation. Each tab
 * is a fragment in a ViewPager with a tab strip. Refreshes depend on a Boolean flag stored under
 * "isUpdata" in PreferenceDataPool, and the flag is removed once read. onResume refreshes all
 * three tabs when the flag is true. refreshIfUpdated refreshes only the "all" tab. refreshPaidTab
 * always refreshes the unpaid tab. The casts in those methods rely on the fixed fragment order set
 * in initViews.
 */
package com.sylaro.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.adapter.TitledFragmentPagerAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.fragment.OrderFragmentAll;
import com.sylaro.fragment.OrderFragmentEvaluated;
import com.sylaro.fragment.OrderFragmentPaid;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity
{
	public static final String UPDATE_FLAG_KEY = "isUpdata" ;
	private String title ;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private ProgressBarToast progressBar ;
	AppLogger logger = AppLogger.getLogger(MyOrderActivity.class);
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Titles follow the fragment order: index 0 all, 1 unpaid, 2 to evaluate.
	 */
	private String[] tabTitles = {"全部", "待付款","待评价"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_order_layout);
		this.initTitle();
		this.initViews();
	}
	
    
	/**
	 * 初始化Title参数
	 */
    private void initTitle(){
		title = this.getIntentString("title");

	}
	/**
	 * 初始化视图
	 */
	private void initViews()
	{
        TitleBar.bindTitleBar(this, title, this.findViewById(R.id.topView));
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        fragments.add(new OrderFragmentAll());
        fragments.add(new OrderFragmentPaid());
        fragments.add(new OrderFragmentEvaluated());
        viewPager.setAdapter(new TitledFragmentPagerAdapter(this.getFragmentManager(),fragments, tabTitles));
        tabStrip.setViewPager(viewPager);
        // The progress toast is a fragment found by id, so start and hideProgress only work after
        // initViews has run.
        progressBar = (ProgressBarToast) this.getFragmentManager().findFragmentById(R.id.progressBar_toash);
	}
	
	public void start(){
        progressBar.showSelf();
	}

	public void hideProgress(){
		progressBar.hideSelf();
	}
	//委托全部的Fragment进行刷新操作
    public void refreshIfUpdated(){
    	PreferenceDataPool pool = new PreferenceDataPool(this);
        if(pool.getObject(UPDATE_FLAG_KEY) != null){
			// The stored value must be a Boolean. Any other type makes this cast throw
			// ClassCastException.
			if((Boolean)pool.getObject(UPDATE_FLAG_KEY)){
				OrderFragmentAll orderFragmentAll = (OrderFragmentAll) fragments.get(0);
				orderFragmentAll.refreshOrders();
			}
			pool.remove2(UPDATE_FLAG_KEY);
		}
	}
    
    //委托待付款Fragment进行刷新操作
    public void refreshPaidTab(){
    	// Index 1 holds the OrderFragmentPaid added in initViews. This refresh ignores the update
    	// flag.
    	OrderFragmentPaid orderFragmentPaid = (OrderFragmentPaid) fragments.get(1);
    	orderFragmentPaid.refreshOrders();
    }
    
	@Override
	protected void onResume(){
		super.onResume();
		PreferenceDataPool pool = new PreferenceDataPool(this);
		// A true flag refreshes all three tabs, and the key is then removed. Later resumes do
		// nothing until the flag is stored again.
		if (pool.getObject(UPDATE_FLAG_KEY) != null) {
			if((Boolean)pool.getObject(UPDATE_FLAG_KEY)){
				OrderFragmentAll orderFragmentAll = (OrderFragmentAll) fragments.get(0);
				orderFragmentAll.refreshOrders();
				OrderFragmentPaid orderFragmentPaid = (OrderFragmentPaid) fragments.get(1);
				orderFragmentPaid.refreshOrders();
				OrderFragmentEvaluated orderFragmentEvaluated = (OrderFragmentEvaluated) fragments.get(2);
				orderFragmentEvaluated.refreshOrders();
			}
			pool.remove2(UPDATE_FLAG_KEY);
		}   
	}
}
