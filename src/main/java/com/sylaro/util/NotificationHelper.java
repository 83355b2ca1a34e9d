package com.sylaro.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.sylaro.R;

public class NotificationHelper extends NotificationCompat.Builder {

    private Context context;
    private int notificationId = 244;

    public NotificationHelper(Context pContext) {
        super(pContext);
        context = pContext;

        a((CharSequence) context.getResources().getString(R.string.app_name))
                .a(R.drawable.ic_launcher_icon)
                .e(true)
                .setVibrate(new long[] { 100, 300, 500, 300 });

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);

        a(pendingIntent);
    }

    public void show() {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, c());
    }

    public void cancel() {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    public void setNotificationId(int pNotiId) {
        notificationId = pNotiId;
    }

    @Override
    public NotificationCompat.Builder a(PendingIntent pIntent) {
        return super.a(pIntent);
    }

    @Override
    public NotificationCompat.Builder b(PendingIntent pIntent) {
        return super.b(pIntent);
    }

    @Override
    public NotificationCompat.Builder e(boolean pValue) {
        return super.e(pValue);
    
    }

    @Override
    public NotificationCompat.Builder b(CharSequence text) {
        return super.b(text);
    }

    @Override
    public NotificationCompat.Builder a(CharSequence pContentTitle) {
        return super.a(pContentTitle);
    }

    @Override
    public NotificationCompat.Builder a(int pSmallIcon) {
        return super.a(pSmallIcon);
    }

    @Override
    public NotificationCompat.Builder e(CharSequence pTickerText) {
        return super.e(pTickerText);
    }

    @Override
    public NotificationCompat.Builder setVibrate(long[] pPattern) {
        return super.setVibrate(pPattern);
    }

    @Override
    public NotificationCompat.Builder setWhen(long when) {
        return super.setWhen(when);
    }
}
