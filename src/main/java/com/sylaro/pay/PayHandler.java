/*
 * Drives Alipay payments and account checks. pay and checkAccount each start a new thread running
 * PayRunnable or AccountCheckRunnable, and those post their result back here as message 1 or 2.
 * The handler is built without an explicit Looper, so handleMessage runs on the looper of the
 * thread that constructed it. context must be an Activity, because both runnables cast it to build
 * a PayTask.
 */
package com.sylaro.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylaro.util.AppLogger;

public class PayHandler extends Handler{
	
	private static final int MSG_PAY = 1; 
	private static final int MSG_CHECK = 2;
	/**
	 * The runnables read this as the Activity for PayTask, and it is also used here for toasts.
	 */
	Context context;
	AppLogger logger;
	private PayCallback callback;
	public PayHandler(Context context){
		this.context=context;
		logger=AppLogger.getLogger(PayHandler.class);
	}
	/**
	 * 外部调用支付函数
	 * @param info
	 */
	public void pay(String info){
		startPay(info);
	}
	private void startPay(final String info) {
        Runnable payRunnable = new PayRunnable(this, info);
        Thread payThread = new Thread(payRunnable);
        logger.info(info);
        payThread.start();
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        switch (msg.what) {
        case MSG_PAY: {
            // The raw result string is parsed by PayResult, and its status goes to the callback
            // unchanged.
            PayResult payResult = new PayResult((String) msg.obj);

            payResult.parse();

            String resultInfo = payResult.getResultStatus();
            logger.info(resultInfo);
            // setCallback must be called before a payment finishes, because callback is used here
            // without a null check.
            callback.onPayResult(resultInfo);
            // 结果码 9000、8000 及其他值在此处均未另做处理
            if (TextUtils.equals(resultInfo, "9000")) {

            } else {
                if (TextUtils.equals(resultInfo, "8000")) {
                    
                } else {
                    
                }
            }
            break;
        }
        case MSG_CHECK: {
            // Shows the account-check boolean from AccountCheckRunnable in a short toast.
            Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                    .show();
            break;
        }
        default:
            break;
    }
	}
	/**
     * check whether the device has authentication alipay account.
     * 查询终端设备是否存在支付宝认证账户
     * 
     */
    public void checkAccount() {
       
            Runnable checkRunnable = new AccountCheckRunnable(this);
            Thread checkThread = new Thread(checkRunnable);
            checkThread.start();
       
    }
    public interface PayCallback{
    	public abstract void onPayResult(String result);
    }
	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}
}
