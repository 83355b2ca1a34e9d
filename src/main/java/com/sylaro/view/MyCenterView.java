/*
 * Builds the personal-centre page: a pull-to-zoom scroll view whose header shows the avatar, the
 * user name or a login prompt, and whose body holds rows for orders, coupons, wallet, favourites,
 * messages, addresses, shopping list and sharing. The constructor inflates the layout, sizes the
 * header to the screen width, finds the widgets in the zoom, header and root parts, then registers
 * this view as their click listener. refresh reloads the favourite and message counts from the
 * local FinalDb and switches the layout between logged-in and logged-out states using
 * MainApplication's static user fields. onClick routes each row to its screen, sending the user to
 * login first where a row needs it.
 */
package com.sylaro.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.activity.ManageAddressActivity;
import com.sylaro.activity.MyCouponAct;
import com.sylaro.activity.MyFavActivity;
import com.sylaro.activity.MyMessageActivity;
import com.sylaro.activity.MyOrderActivity;
import com.sylaro.activity.MyWalletMoney;
import com.sylaro.activity.SettingActivity;
import com.sylaro.activity.ShoppingListActivity;
import com.sylaro.activity.UserManagerActivity;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.entity.PushInfo;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.share.ShareManager;
import com.sylaro.util.ActivityLauncher2;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.ScreenUtils;
import com.sylaro.widget.FilletImageView;
import com.sylaro.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class MyCenterView extends LinearLayout implements View.OnClickListener
{
	AppLogger log = AppLogger.getLogger(HomeView.class);
	
	// 页面实例
	protected PullToZoomScrollViewEx scrollView;
	
	// 缩放部分
	private ImageView zoomImage;
	
	// 顶部
	private LinearLayout userInfoLayout;
	private LinearLayout goLoginLayout;
	private FilletImageView headImage;
	private TextView userNameText;
	private TextView settingText;
	private RelativeLayout loginLayout;
	private LinearLayout noLoginLayout;
	
	// 下部
	private RelativeLayout shopListLayout; // 购物清单
	private RelativeLayout couponsLayout;// 优惠券
	private LinearLayout collectLayout;// 收藏
	private TextView collectText;
	private LinearLayout messageLayout;// 消息
	private TextView messageText;
	private ImageView messageIcon;
	private RelativeLayout orderLayout;// 我的订单
	private LinearLayout moneyLayout;// 我的钱包
	private TextView moneyText;
	private RelativeLayout addressLayout;// 我的地址
	private RelativeLayout friendLayout;// 我的朋友
	private View shopListLine;
	private RelativeLayout shareLayout; // 分享
	
	// 页面具体组件的view
	private View rootView;
	private View zoomView;
	private View headerView;
	
	private BaseActivity activity;
	
	/**
	 * context must be a BaseActivity: it is cast once to start page tracking under My_Main and
	 * once more to keep as activity, which every launch in onClick uses.
	 */
	public MyCenterView(Context context)
	{
		super(context);
		
		((BaseActivity) context).startPageTrack("My_Main");
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		activity = (BaseActivity) context;
		
		inflate(context, R.layout.page_my_layout, this);
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.pagemyview_pull);
		
		rootView = scrollView.getRootView();
		zoomView = scrollView.getZoomView();
		headerView = scrollView.getHeaderView();
		
		int screenWidth = ScreenUtils.getScreenSize(context)[0];
		// The header keeps a 750:420 ratio to the screen width; e.g. a 1080-pixel-wide screen
		// gives 1080*420/750 = 604, because integer division drops the .8.
		int headHeight = (screenWidth * 420) / 750;
		LayoutParams headerParams = new LayoutParams(ScreenUtils.getScreenSize(context)[0], headHeight);
		
		// 设置头部尺寸
		scrollView.setHeaderLayoutParams(headerParams);
		
		// 绑定组件
		bindViews();
		// bindListeners must come after bindViews, since it calls setOnClickListener on the fields
		// that bindViews assigns.
		bindListeners();
	}
	
	/**
	 * Dispatches on the clicked view's id. Rows guarded by isLoggedIn open their screen only when
	 * logged in, and otherwise isLoggedIn has already opened the login screen. Wallet, settings,
	 * the login prompt, the profile row and share open without that check, and the friend row does
	 * nothing.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.personal_MyCoupons_rv)
		{
			if (isLoggedIn() == true)
			{
				ActivityLauncher2.launchActivity(MyCouponAct.class, activity);
			}
			else
			{
				return;
			}
		}
		else if (id == R.id.personal_shop_list_rv)
		{
			if (isLoggedIn() == true)
			{
				ActivityLauncher2.launchActivity(ShoppingListActivity.class, activity);
			}
		}
		else if (id == R.id.personal_MyFriend_rv)
		{
			// 暂无操作
		}
		else if (id == R.id.personal_MyAddress_rv)
		{
			if (isLoggedIn() == true)
			{
				ActivityLauncher2.launchActivity(ManageAddressActivity.class, activity);
			}
		}
		else if (id == R.id.money_page3_ll)
		{
			Bundle bundle = new Bundle();
			bundle.putString("title", "我的钱包");
			// The balance the row shows (logged out: none, so 0).
			bundle.putDouble("money", MainApplication.money.isEmpty() ? 0 : Double.parseDouble(MainApplication.money));
			// MainApplication.money is parsed here, so a non-empty value that is not a number
			// throws NumberFormatException before the wallet screen opens.
			ActivityLauncher2.launchWithBundle(MyWalletMoney.class, bundle, activity);
		}
		else if (id == R.id.collect_page3_ll)
		{
			if (isLoggedIn())
			{
				ActivityLauncher2.launchActivity(MyFavActivity.class, activity);
			}
		}
		else if (id == R.id.message_page3_ll)
		{
			if (isLoggedIn())
			{
				ActivityLauncher2.launchWithTitle(MyMessageActivity.class, "消息", activity);
			}
		}
		else if (id == R.id.go_login_ll)
		{
			ActivityLauncher2.launchActivity(LoginFragmentActivity.class, activity);
		}
		else if (id == R.id.personal_setting_tv)
		{
			ActivityLauncher2.launchActivity(SettingActivity.class, activity);
		}
		else if (id == R.id.login_rl)
		{
			ActivityLauncher2.launchWithTitle(UserManagerActivity.class, "个人资料", activity);
		}
		else if (id == R.id.personal_MyOrder_rl)
		{
			if (isLoggedIn())
			{
				ActivityLauncher2.launchWithTitle(MyOrderActivity.class, "我的订单", activity);
			}
		}
		else if (id == R.id.shareBtn)
		{
			// The ShareFragment is built from the ShareManager singleton with fixed share text,
			// title and target URL and an empty image path. It is stored on the activity and then
			// shown with an empty tag.
			activity.shareFragment = ShareFragment.newInstance(ShareManager.getInstance()
					.setShareContent("推荐一个去香港扫货游玩的应用！沿着地铁线找商场、景点和美食，掌握最新的折扣，把香港装进装入您的口袋!")
					.setTitle("逛街助手")
					.setTargetUrl("http://www.appsite.example").setImagePath(""));
			activity.shareFragment.show(activity.getFragmentManager(), "");
		}
	}
	
	/**
	 * Re-reads the counts from the database, then applies the login state; the two steps set
	 * different views, so neither depends on the other.
	 */
	public void refresh()
	{
		updateCounts();
		updateLoginState();
	}
	
	/**
	 * Switches between two sets of visibility. When logged in, it shows the user info, profile,
	 * order, coupon and address rows and the shopping-list divider, and fills in the avatar, name
	 * and balance. When logged out, it hides those, shows the login prompt and resets the avatar
	 * to the default drawable.
	 */
	public void updateLoginState()
	{
		if (MainApplication.isLogin)
		{
			loadAvatar();
			
			// 我的更新
			userInfoLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			// 修改个人资料
			loginLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.VISIBLE);
			couponsLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
			// 手机号隐藏加*
			if (MainApplication.displayName == null || MainApplication.displayName.length() == 0
					|| (MainApplication.displayName != null && MainApplication.username.equals(MainApplication.displayName)))
			{
				// A username shorter than 7 characters is shown as it is.
				if (MainApplication.username.length() < 7)
				{
					userNameText.setText(MainApplication.username);
				}
				else
				{
					// Masks characters 3 to 6 of the username; e.g. 13812345678 becomes
					// 138****5678, and a username of exactly 7 characters such as 1234567 becomes
					// 123****.
					userNameText.setText(MainApplication.username.substring(0, 3) + "****"
							+ MainApplication.username.substring(7, MainApplication.username.length()));
				}
			}
			else
			{
				// A display name that is set and differs from the username is shown as it is,
				// without masking.
				userNameText.setText(MainApplication.displayName);
			}
			// The balance is shown as the raw MainApplication.money string, without formatting.
			moneyText.setText(MainApplication.money);
			shopListLine.setVisibility(View.VISIBLE);
		}
		else
		{
			noLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			headImage.setImageResource(R.drawable.user_head_defalt);
			userInfoLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			couponsLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			shopListLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads every PushInfo and ListItemInfoForFavInfo row from FinalDb on the calling thread. The
	 * favourite count is the number of rows, and the message count is the total number of push
	 * rows, read or not.
	 */
	public void updateCounts()
	{
		FinalDb db = FinalDb.create(activity);
		ArrayList<PushInfo> pushList = (ArrayList<PushInfo>) db.findAll(PushInfo.class);
		ArrayList<ListItemInfoForFavInfo> favList = (ArrayList<ListItemInfoForFavInfo>) db
				.findAll(ListItemInfoForFavInfo.class);
		int favSize = 0;
		for (ListItemInfoForFavInfo item : favList)
		{
			favSize++;
		}
		collectText.setText(favSize + "");
		
		// The unread icon is hidden first, so it only shows when the loop finds at least one
		// PushInfo whose isread is false.
		messageIcon.setVisibility(View.GONE);
		int pushSize = 0;
		for (PushInfo item : pushList)
		{
			pushSize++;
			if (!item.isread)
			{
				messageIcon.setVisibility(View.VISIBLE);
			}
		}
		if (pushSize != 0)
		{
			messageText.setText(pushSize + "");
		}
		else
		{
			messageText.setText(pushSize + "");
		}
	}
	
	/**
	 * Each lookup searches only the part of the pull-to-zoom view that holds that id: the zoom
	 * image in zoomView, the user widgets in headerView and the function rows in rootView.
	 */
	private void bindViews()
	{
		zoomImage = (ImageView) zoomView.findViewById(R.id.zoom_iv);
		
		// 个人信息
		userInfoLayout = (LinearLayout) headerView.findViewById(R.id.userInfoLv);
		goLoginLayout = (LinearLayout) headerView.findViewById(R.id.go_login_ll);
		headImage = (FilletImageView) headerView.findViewById(R.id.userHeadImg);
		userNameText = (TextView) headerView.findViewById(R.id.userName);
		loginLayout = (RelativeLayout) headerView.findViewById(R.id.login_rl);
		noLoginLayout = (LinearLayout) headerView.findViewById(R.id.nologin_ll);
		
		settingText = (TextView) headerView.findViewById(R.id.personal_setting_tv);
		
		// 功能页面
		shopListLayout = (RelativeLayout) rootView.findViewById(R.id.personal_shop_list_rv);
		couponsLayout = (RelativeLayout) rootView.findViewById(R.id.personal_MyCoupons_rv);
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.personal_MyAddress_rv);
		friendLayout = (RelativeLayout) rootView.findViewById(R.id.personal_MyFriend_rv);
		shopListLine = rootView.findViewById(R.id.shoplist_line);
		
		moneyLayout = (LinearLayout) rootView.findViewById(R.id.money_page3_ll);
		collectLayout = (LinearLayout) rootView.findViewById(R.id.collect_page3_ll);
		collectText = (TextView) rootView.findViewById(R.id.collect_page3_tv);
		messageLayout = (LinearLayout) rootView.findViewById(R.id.message_page3_ll);
		messageText = (TextView) rootView.findViewById(R.id.message_page3_tv);
		messageIcon = (ImageView) rootView.findViewById(R.id.message_page3_iv);
		
		orderLayout = (RelativeLayout) rootView.findViewById(R.id.personal_MyOrder_rl);
		
		moneyText = (TextView) rootView.findViewById(R.id.money_page3_tv);
		
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.shareBtn);
	}
	
	/**
	 * Only tappable rows are registered; the text and icon views that just display values get no
	 * listener.
	 */
	private void bindListeners()
	{
		goLoginLayout.setOnClickListener(this);
		
		shopListLayout.setOnClickListener(this);
		couponsLayout.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		settingText.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		
		shareLayout.setOnClickListener(this);
	}
	
	/**
	 * Logs the URL only when it is non-empty, but always passes it to ImageLoader, which handles
	 * an empty URL according to ImageOptionsFactory.defaultUserHeadOptions.
	 */
	public void loadAvatar()
	{
		String avatarUrl = MainApplication.avatarUrl;
		if (!TextUtils.isEmpty(avatarUrl))
		{
			log.printf("pic=%s", avatarUrl);
		}
		ImageLoader.getInstance().displayImage(avatarUrl, headImage, ImageOptionsFactory.defaultUserHeadOptions());
	}
	
	/**
	 * Not a pure check: when the user is logged out it also opens the login screen, so callers
	 * simply skip their own action on false.
	 */
	public boolean isLoggedIn()
	{
		if (MainApplication.isLogin)
		{
			return true;
		}
		else
		{
			ActivityLauncher2.launchActivity(LoginFragmentActivity.class, activity);
			return false;
		}
	}
}
