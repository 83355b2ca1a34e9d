/*
 * Shows the settings screen. onCreate binds the layout rows and registers this activity as their
 * single click listener. onClick dispatches on the view id to open the about page, compose a
 * feedback email, open offline settings, or show and hide an update-check progress area. An update
 * badge is shown or hidden from the stored isNewest flag, both at creation and on every resume.
 */
package com.sylaro.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylaro.util.AppUtils;
import com.sylaro.util.ScreenUtils;
import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.prefs.UserInfoManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout suggestionLayout;// 发送邮件反馈意见布局
	private LinearLayout aboutUsLayout;// 关于我们布局

	private LinearLayout unusedLayout;
	// 离线浏览
	private LinearLayout offlineLayout;
	// 检测更新
	private LinearLayout checkUpdateLayout;
	/**
	 * Update badge, visible only while the stored isNewest flag is false.
	 */
	private ImageView checkUpdateIcon;
	/**
	 * Container for the update-check progress display; it is also clickable, so tapping it hides
	 * it again.
	 */
	private LinearLayout progressParentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startPageTrack("Tool_Main");
		setContentView(R.layout.page_setting_layout);
		// initViews must run before start, because start registers listeners on the fields that
		// initViews assigns; in the reverse order the first setOnClickListener call would throw a
		// NullPointerException.
		initViews();
		start();
	}

	private void start() {
		TitleBar.bindActivityTitleBar(this, "设置");
		aboutUsLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		progressParentLayout.setOnClickListener(this);
	}

	private void initViews() {
		aboutUsLayout = (LinearLayout) findViewById(R.id.aboutusRv);
		suggestionLayout = (LinearLayout) findViewById(R.id.jianyiRv);
		offlineLayout = (LinearLayout) findViewById(R.id.offlineRv);

		checkUpdateLayout = (LinearLayout) findViewById(R.id.check_updata);
		checkUpdateIcon = (ImageView) findViewById(R.id.check_updata_iv);
		progressParentLayout = (LinearLayout) findViewById(R.id.progress_parent_ll);

		// The badge is hidden when isNewest is true and shown otherwise.
		if (UserInfoManager.getInstance(this).getBoolean("isNewest")) {
			checkUpdateIcon.setVisibility(View.GONE);
		} else {
			checkUpdateIcon.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 简介
	 */
	String introduction = "主编微信号：sample_editor\n"
		+ "示例旅行官方微信公众号：sampletravel\n\n\n"
		+ "『示例旅行』由几位来自美国常青藤、国内知名互联网企业的志同道合者合作推出，"
		+ "从一开始就以服务亲友为主，因此一直秉承着认真、用心、诚恳的态度对待每位用户，"
		+ "并把这种态度延续到今天。在使用本APP的过程中，您很快会感受到这种近乎亲朋间的关怀与温暖，让你们的香港之行充满喜悦。\n\n"
		+ "独特功能：\n"
		+ "【折扣一网打尽】汇集香港最新最全的商家优惠信息，为您的钱包省钱。\n"
		+ "适用：所有人！\n\n"
		+ "【热门商品报价器】查看香港热门商品最新价格不是问题！\n"
		+ "适用：对于喜欢比价的大神们特别有用！\n\n"
		+ "【独家优惠券】周生生、周大福、丰泽、时间廊、眼镜88、香港私立医院等等，只要是示例旅行注册用户都可享受额外折扣。\n\n"
		+ "【美妆商城】在这里可以买到好多国内专柜还没上市的海外专柜新品哦～全部海外专柜正品！经得起专柜验货！香港直邮！\n\n"
		+ "【地铁搜】查看地铁站周围的景点、商铺、特色餐饮等信息。\n"
		+ "适用：对于准备入住某一区域，或者打算去某个区域的游客来说，灰常有用！\n\n"
		+ "【官方地道攻略】与网上千遍一律、N久不更新的攻略不一样，这是由香港本地人搜集、编写，保证最原汁原味、最靠谱！\n"
		+ "适用：如果您准备去香港拖粉，我们的“赴港拖粉方法全面探讨”一定能帮到您！"
		+ "又比如，如果您从来没去过香港，我们的“初次去香港游玩的路线设计”攻略保证合您胃口。\n\n"
		+ "【强大的离线功能】下载我们的离线包后，去到香港即使没有网络也可以正常浏览！"
		+ "另外，离线指路功能能把您带到想去的每个地方！\n\n"
		+ "【工具箱】查今日金价、货币换算、常用电话、航空电话等小工具，实用又贴心！\n\n\n"

		+ "如果您有任何意见或疑问，欢迎不间断骚扰我们。\n\n"
		+ "Email：help@sampletravel.example\n"
		+ "示例旅行官网：www.sampletravel.example\n"
		+ "示例旅行微博：weibo.com/sampletravel\n"
		+ "CEO邮箱：ceo@sampletravel.example";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aboutusRv:// 关于我们
			Intent intentAboutUs = new Intent();
			intentAboutUs.putExtra("name", "关于我们");
			// The whole introduction text travels as an extra, so AboutActivity receives the text
			// itself rather than looking it up.
			intentAboutUs.putExtra("Introduction", introduction);
			intentAboutUs.setClass(this, AboutActivity.class);
			startActivity(intentAboutUs);
			break;

		case R.id.jianyiRv:// 发意见
			// ACTION_SENDTO with a mailto URI limits the choice to mail apps and presets the
			// recipient; the subject and body are prefilled through the extras below.
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:help@sampletravel.example"));
			data.putExtra(Intent.EXTRA_SUBJECT, "示例旅行Android客户端意见反馈");
			data.putExtra(Intent.EXTRA_TEXT, "你好，示例旅行小编！我的意见是：");
			try {
				startActivity(data);
			} catch (ActivityNotFoundException e) {
				// No app on this device handles mailto links.
			}
			// If no app can handle the intent, the exception is swallowed and the tap simply does
			// nothing.
			break;

		case R.id.offlineRv:
			Intent intentOffLine = new Intent();
			intentOffLine.setClass(this, OffLineSettingActivity.class);
			startActivity(intentOffLine);
			break;

		case R.id.check_updata:// 检测版本更新
			// The container is made visible before showProgress receives it, so the progress
			// content appears inside a visible area; tapping the area again reaches the
			// progress_parent_ll case and hides it.
			progressParentLayout.setVisibility(View.VISIBLE);
			ScreenUtils.showProgress(this, AppUtils.statusThree,
					progressParentLayout);
			break;

		case R.id.progress_parent_ll:
			progressParentLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is read again on every resume, so the badge reflects a value changed while
		// another screen was in front.
		if (UserInfoManager.getInstance(this)
				.getBoolean("isNewest")) {
			checkUpdateIcon.setVisibility(View.GONE);
		} else {
			checkUpdateIcon.setVisibility(View.VISIBLE);
		}

	}
}
