/*
 * Acts on a payment result only when equalsSafe finds the code equal to "9000". It then sets the
 * "isUpdata" and "isUpdataDetail" flags to true in PreferenceDataPool and opens PaySuccessActivity
 * with the order info. Any other code is ignored.
 */
package com.sylaro.activity;

import com.sylaro.util.AppUtils;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.pay.PayHandler;

class UserPaymentResultListener implements PayHandler.PayCallback {

	final UserPaymentActivity activity;

	UserPaymentResultListener(UserPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(String payResultCode) {
		if (AppUtils.equalsSafe("9000", payResultCode)) {
			PreferenceDataPool pool = new PreferenceDataPool(activity);
			pool.putObject("isUpdata", true);
			pool.putObject("isUpdataDetail", true);

			activity.launchWithInfo(PaySuccessActivity.class, activity.orderInfo, activity);
		}
	}
}
