package com.sylaro.pay;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast needs a Looper on this thread. loop() then blocks, so the thread keeps running until the
 * looper is quit once the toast is hidden (API 30+).
 */
class ErrorToastThread extends Thread {
    final PayActivity owner;
    final String errorText;
    
    ErrorToastThread(PayActivity owner, String errorText) {
       super();
       this.owner = owner;
       this.errorText = errorText;
    }
    @Override
    public void run() {
       try {
          Looper.prepare();
          final Looper looper = Looper.myLooper();
          int duration = Toast.LENGTH_LONG;
          Toast toast = Toast.makeText(owner.context, "程序出错啦:"+errorText, duration);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
             toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                   looper.quitSafely();
                }
             });
          }
          toast.show();
          Looper.loop();
       }
       catch (Exception e) {
          e.printStackTrace();
       }
    }
 }
