/*
 * Coupon screen with two swipeable tabs: available coupons and expired coupons. initViews fills a
 * ViewPager with two CouponFragment instances, one per tab constant, and binds the tab strip to
 * it. After that, ViewInjector sets the title bar text, a "使用规则" commit button, and a
 * MyCouponRulesListener callback for that button.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylaro.util.ScreenUtils;
import com.sylaro.R;
import com.sylaro.adapter.FragmentTabAdapter;
import com.sylaro.fragment.CouponFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

public class MyCouponAct extends BaseFragmentActivity
{
	/**
	 * These tab kinds are passed to CouponFragment.newInstance so each page knows which coupons it
	 * holds.
	 */
	public static final int TAB_AVAILABLE = 1 ;//可使用
	public static final int TAB_EXPIRED = 2 ; //已过期
	
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	AppLogger logger = AppLogger.getLogger();
	/**
	 * The titles follow the order in which fragments are added in initViews: available first, then
	 * expired.
	 */
	private static final String[] tabTitles = {"可使用","已过期"} ;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_coupon_layout);
		
		this.initViews();
		
		// Created after setContentView and initViews so the decor view already holds the inflated
		// layout when the injector binds to it.
		new ViewInjector(getWindow().getDecorView());
	}
	
	private void initViews()
	{
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.coupon_tabs);

        // Sizes are given in dp and sp and converted to pixels for the current screen, so they
        // scale with density.
        tabStrip.setIndicatorPadding(ScreenUtils.dpToPx(this,65.0F));
        tabStrip.setTabTextSize(ScreenUtils.spToPx(this,15.0F));

        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);

        fragments.add(new CouponFragment().newInstance(TAB_AVAILABLE));
        fragments.add(new CouponFragment().newInstance(TAB_EXPIRED));
        viewPager.setAdapter(new FragmentTabAdapter(this.getSupportFragmentManager(), fragments, tabTitles));
        tabStrip.setViewPager(viewPager);
	}

    class ViewInjector
    {
        public ViewInjector (View contextView)
        {
            // afinal's initInjectedView binds this object's annotated view fields from contextView
            // before the enclosing activity's title bar is configured.
            FinalActivity.initInjectedView(this, contextView);
            MyCouponAct.this.setTitleText("我的优惠劵");
            MyCouponAct.this.showCommitButton("使用规则");
            // The listener gets both the injector and the activity, so it can reach the activity's
            // members.
            MyCouponAct.this.setCallback(new MyCouponRulesListener(this,MyCouponAct.this));
        }
    }
    
    /**
     * Question-and-answer pairs joined into one string, with a blank line between pairs. It is
     * package-private, so classes in this package can read it.
     */
    String helpText = "Q：什么是优惠券？\n"+
    			      "A：优惠券是示例旅行合作商户发行的优惠券，您在香港商户消费时，出示优惠券即可享受相应优惠，灰常超值！\n\n" +

    			      "Q：如何使用优惠券？\n" +
    			      "A: 您在优惠券页面点击“立即领取优惠券”后 ，所领取的优惠券即出现在“我的优惠券”里。在香港商户消费时，出示优惠券即可享受相应优惠。\n\n" +

    			      "Q：可以同时使用多张优惠券吗？\n"  + 
    			      "A：不同商户有不同条款，具体请查看优惠券页面的“使用规则”。\n\n"  + 

    			      "Q：优惠券的使用有什么其他限制吗？\n" +
    			      "A：优惠券的使用时限和折扣幅度请参见优惠券上的文字描述。\n\n" +

    			      "Q：如何处理不当使用优惠券？\n" +
    			      "A：如果发现一个人创建多个账号，恶意领取优惠券，示例旅行有权利取消您的订单并退款。\n";
}
