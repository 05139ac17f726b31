/*
 * Posts the single cache notification under id 0 on the "cache" channel, so each call replaces the
 * one shown before. The title carries the size text and the body the count, both formatted from
 * string resources. On Android 8 and later the channel is created on every call, which for an
 * existing channel only updates its name.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.EmptyActivity;

/**
 * The cache-size notification (id 0). A tap opens the hub through EmptyActivity.
 */
public class CustomNotification {
    public static final String CHANNEL_ID = "cache";
    public Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public void show(String size, boolean ongoing, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.cache), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent across calls;
        // FLAG_IMMUTABLE states the mutability that apps targeting Android 12 must declare.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, EmptyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel clears the notification on tap even when ongoing keeps it from being swiped
        // away.
        manager.notify(0, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notiapp)
                .setContentTitle(context.getString(R.string.noti_cache_title, size))
                .setContentText(context.getString(R.string.noti_cache_text, count))
                .setContentIntent(open)
                .setOngoing(ongoing)
                .setAutoCancel(true)
                .build());
    }
}
