/*
 * Lets the user rate a product of an order and write a comment, then sends both through OrderApi.
 * onCreate reads orderId and productId from the extras bundle, binds the title bar with a commit
 * button and opens the keyboard. start() checks the text, shows the progress fragment and sends
 * the request. The activity is its own ResponseListener, so onSuccess and onFailure hide the
 * progress fragment for request code 5. On success it also sets two update flags in
 * PreferenceDataPool before finishing.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sylaro.util.AppUtils;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.OrderApi;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderEvaluatedActivity extends BaseActivity implements ResponseListener {
	private String title;
	private int orderId;
	private int productId;
	@ViewInject(id=R.id.rating_bar)
	RatingBar ratingBar;
	@ViewInject(id=R.id.content_et)
	EditText contentEt;
	private ProgressBarToast progressToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_evaluated_layout);
		loadIds();
		initViews();
	}
	
	private void loadIds(){
		title="点评";
		// If the bundle lacks a key, getInt yields 0, so a caller that omits either id sends 0 to
		// the server.
		orderId = getExtrasBundle(this).getInt("orderId");
		productId = getExtrasBundle(this).getInt("productId");
	}
	
	private void initViews(){
		TitleBar.bindActivityTitleBarWithCommit(this, title, R.string.commit_btn,TitleBar.orderEvaluatedPage);
		AppUtils.showKeyboard(contentEt, this);
		progressToast = (ProgressBarToast)getFragmentManager().findFragmentById(R.id.progressBar_toash);
		
	}

	public void start() {
		// Only exactly empty text is refused; whitespace-only content passes because the text is
		// not trimmed.
		if(AppUtils.equalsSafe("",contentEt.getText().toString())){
			ToastUtil.showToast(this, "请输入内容！");
			AppUtils.hideKeyboard(contentEt, this);
		}else{
			// The progress fragment stays visible until a response with code 5 reaches onSuccess
			// or onFailure.
			getFragmentManager().beginTransaction().show(progressToast).commit();
			OrderApi.createOrderComment(this, contentEt.getText().toString(), 20, orderId, productId,ratingBar.getRating());
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		switch (code) {
		case 5:
			getFragmentManager().beginTransaction().hide(progressToast)
					.commit();
			PreferenceDataPool pool = new PreferenceDataPool(OrderEvaluatedActivity.this);
			// Both flags are stored before finish(); any code reading them must use these exact
			// key strings.
			pool.putObject("isUpdata", true);
			pool.putObject("isUpdataDetail", true);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int code, int errorCode, String msg) {
		switch (code) {
		case 5:
			getFragmentManager().beginTransaction().hide(progressToast)
					.commit();
			ToastUtil.showToast(OrderEvaluatedActivity.this,
					"数据提交失败，请检查网络！");

			break;
		default:
			break;
		}

	}
}
