/*
 * A notification builder preset with app defaults that also posts and removes its own
 * notification. The constructor sets the app name as title, the launcher icon, auto-cancel, a
 * vibration pattern, and an immutable PendingIntent around an empty Intent. Callers add text and
 * then call show, which builds and posts under notificationId. cancel removes whatever is posted
 * under the same id, so use setNotificationId before show if several notifications must coexist.
 */
package com.sylaro.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.sylaro.R;

public class NotificationHelper extends NotificationCompat.Builder {

    private Context context;
    /**
     * The default id is 244. show and cancel read the current value, so changing it between the
     * two calls targets a different notification.
     */
    private int notificationId = 244;

    public NotificationHelper(Context pContext) {
        super(pContext);
        context = pContext;

        // The vibration pattern alternates off and on in milliseconds: wait 100, vibrate 300, wait
        // 500, vibrate 300.
        setContentTitle((CharSequence) context.getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher_icon)
                .setAutoCancel(true)
                .setVibrate(new long[] { 100, 300, 500, 300 });

        // Request code 0 with an Intent that names no target; Android 12 and later require an
        // explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

        setContentIntent(pendingIntent);
    }

    public void show() {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification builds from the builder's current state, so setters called after
        // construction take effect; posting again with the same id replaces the earlier
        // notification.
        manager.notify(notificationId, getNotification());
    }

    public void cancel() {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    public void setNotificationId(int pNotiId) {
        notificationId = pNotiId;
    }

    /**
     * These overrides only delegate to the parent and return its builder, so chained calls behave
     * as in NotificationCompat.Builder.
     */
    @Override
    public NotificationCompat.Builder setContentIntent(PendingIntent pIntent) {
        return super.setContentIntent(pIntent);
    }

    @Override
    public NotificationCompat.Builder setDeleteIntent(PendingIntent pIntent) {
        return super.setDeleteIntent(pIntent);
    }

    @Override
    public NotificationCompat.Builder setAutoCancel(boolean pValue) {
        return super.setAutoCancel(pValue);
    
    }

    @Override
    public NotificationCompat.Builder setContentText(CharSequence text) {
        return super.setContentText(text);
    }

    @Override
    public NotificationCompat.Builder setContentTitle(CharSequence pContentTitle) {
        return super.setContentTitle(pContentTitle);
    }

    @Override
    public NotificationCompat.Builder setSmallIcon(int pSmallIcon) {
        return super.setSmallIcon(pSmallIcon);
    }

    @Override
    public NotificationCompat.Builder setTicker(CharSequence pTickerText) {
        return super.setTicker(pTickerText);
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
