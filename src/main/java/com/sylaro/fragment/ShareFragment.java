/*
 * Bottom-anchored share dialog with five platform buttons. newInstance stores the ShareBuilder.
 * onCreateView injects the button fields and registers this fragment as their click handler.
 * onClick passes the chosen SHARE_MEDIA target to ShareBuilder.share and then dismisses the
 * dialog.
 */
package com.sylaro.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sylaro.R;
import com.sylaro.share.ShareBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShareFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * The builder is kept in a field rather than in the argument bundle.
	 */
	public static ShareFragment newInstance(ShareBuilder sharebuilder) {
		ShareFragment fragment = new ShareFragment();
		fragment.shareCallback = sharebuilder;
		return fragment;
	}

	/**
	 * These fields are filled by FinalActivity.initInjectedView from the ids given here and stay
	 * null until onCreateView makes that call.
	 */
	@ViewInject(id = R.id.btn_share_qq_friend)
	View qqFriendButton;
	@ViewInject(id = R.id.btn_share_wechat_friend)
	View wechatFriendButton;
	@ViewInject(id = R.id.btn_share_wechat)
	View wechatButton;
	@ViewInject(id = R.id.btn_share_sina_weibo)
	View sinaWeiboButton;
	@ViewInject(id = R.id.btn_share_qq_zone)
	View qqZoneButton;

	private View rootView;
	private ShareBuilder shareCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// The style must be set in onCreate, before the dialog is created, for the custom theme to
		// apply.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.DownShowDialog);
		
	}

	@Override
	public void onStart() {
		super.onStart();

		// 把dialog放在下面
		Window window = getDialog().getWindow();		
		// Done in onStart because the dialog and its window exist by then; matching the parent's
		// width makes the sheet span the screen.
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_share, null, false);
		// Injection must come before the setOnClickListener calls below, which would otherwise hit
		// null fields.
		FinalActivity.initInjectedView(this, rootView);
		qqFriendButton.setOnClickListener(this);
		sinaWeiboButton.setOnClickListener(this);
		wechatFriendButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		qqZoneButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id returns without dismissing, so the dialog stays open; every other id, including
		// unknown ones, reaches dismiss.
		case R.id.eat:
			return;
		case R.id.btn_share_qq_friend:
			// Each button maps to one SHARE_MEDIA target; for example the WeChat button maps to
			// WEIXIN_CIRCLE and the WeChat-friend button to WEIXIN.
			shareCallback.share(getActivity(),SHARE_MEDIA.QQ);
			break;
		case R.id.btn_share_qq_zone:
			shareCallback.share(getActivity(),SHARE_MEDIA.QZONE);
			break;
		case R.id.btn_share_wechat_friend:
			shareCallback.share(getActivity(),SHARE_MEDIA.WEIXIN);
			break;
		case R.id.btn_share_wechat:
			shareCallback.share(getActivity(),SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.btn_share_sina_weibo:
			shareCallback.share(getActivity(),SHARE_MEDIA.SINA);
			break;

		default:
			break;
		}
		dismiss();
	}
	
}
