package com.sylaro.pay;

import android.os.Looper;
import android.widget.Toast;

/**
 * Toast needs a Looper on this thread. loop() then blocks, so the thread keeps running after the
 * toast is shown.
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
          int duration = Toast.LENGTH_LONG;
          Toast toast = Toast.makeText(owner.context, "程序出错啦:"+errorText, duration);
          toast.show();
          Looper.loop();
       }
       catch (Exception e) {
          e.printStackTrace();
       }
    }
 }
