/*
 * On a worker thread, asks a PayTask built on the handler's Activity whether the device has an
 * Alipay account. It posts the boolean back to PayHandler as message 2.
 */
package com.sylaro.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckRunnable implements Runnable {
	final PayHandler handler;
	AccountCheckRunnable(PayHandler handler) {
	    this.handler=handler;
	}
	@Override
	public void run() {
	   // 构造PayTask 对象
	   PayTask payTask = new PayTask((Activity) handler.context);
	   // 调用查询接口，获取查询结果
	   boolean isExist = payTask.checkAccountIfExist();
	
	   Message msg = new Message();
	   msg.what = 2;
	   msg.obj = isExist;
	   handler.sendMessage(msg);
	}
}
