/*
 * Runs one Alipay payment off the main thread. It builds a PayTask on the handler's context, which
 * must be an Activity, logs the raw result string, then posts that string to PayHandler as message
 * 1.
 */
package com.sylaro.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	
	final PayHandler handler;
	final String orderInfo;
	
	
   PayRunnable(PayHandler payHandler, String info) {
	this.handler=payHandler;
	this.orderInfo=info;
   }
   @Override
   public void run() {
	  
      // 构造PayTask 对象
      PayTask alipay = new PayTask((Activity) handler.context);
      // 调用支付接口，获取支付结果
      String result = alipay.pay(orderInfo);
      
      handler.logger.logEvent("", 1, result);

      Message msg = new Message();
      msg.what = 1;
      msg.obj = result;
      handler.sendMessage(msg);
   }
}
