/*
 * Helpers that show short, centered toasts and return without showing anything for a null or empty
 * message. showToast uses the standard toast. showLayoutToast, showYesToast and showOkToast each
 * inflate their own layout, put the message into its msg TextView, and show it 10 px below center.
 * showToastOnNewLooper hands showToast to the main thread.
 */
package com.sylaro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaro.R;

public class ToastUtil {

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String msg) {
        if (msg == null || msg.equals("")) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centers the toast instead of the default bottom placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 可在任意线程调用，Toast 交给主线程显示
     */
    public static void showToastOnNewLooper(final Context context, final String msg) {
        if (msg == null || msg.equals("")) {
            return;
        }
        // A Handler on the main looper means the toast is created on the UI thread whatever the
        // caller's thread is; the empty check above avoids posting at all.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, msg);
            }
        });
    }

    public static void showLayoutToast(Context context, String msg) {
        if (msg == null || msg.equals("")) {
            return;
        }
        // The layout must contain a TextView with id msg, or the cast or setText fails.
        View layout = View.inflate(context, R.layout.toast_layout2, null);
        TextView text = (TextView) layout.findViewById(R.id.msg);
        text.setText(msg);

        // Without makeText, the custom view and duration have to be set on the toast explicitly.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void showYesToast(Context context, String msg) {
        if (msg == null || msg.equals("")) {
            return;
        }
        // Same steps as showLayoutToast, with the toast_yes_layout layout.
        View layout = View.inflate(context, R.layout.toast_yes_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.msg);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    
    public static void showOkToast(Context context, String msg) {
        if (msg == null || msg.equals("")) {
            return;
        }
        // Same steps again, with the toast_ok_layout layout.
        View layout = View.inflate(context, R.layout.toast_ok_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.msg);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
