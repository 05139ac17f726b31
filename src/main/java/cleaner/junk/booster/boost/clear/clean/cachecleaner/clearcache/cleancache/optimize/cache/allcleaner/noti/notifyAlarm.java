/*
 * A broadcast receiver that, on each alarm, arms the next alarm 3.5 hours ahead and starts a
 * background cache-size scan through SizeGetter. When the scan reports a total above zero, it
 * shows a notification with the formatted size and the number of packages with cache, and sets the
 * launcher badge to that number. Two workers do the scan: an IntentService and a JobIntentService,
 * and DateFormatter.useJobService decides which one starts. The static notificationManager is set
 * in onReceive and created lazily by the cancel methods if still null.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.noti;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.app.JobIntentService;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.notification.CustomNotification;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

public class notifyAlarm extends BroadcastReceiver {
    public static NotificationManager notificationManager;

    /**
     * Mutable running total shared by all stats callbacks of one scan; callers synchronize on the
     * instance while updating size.
     */
    public static class SizeHolder {
        public long size;
    }

    /**
     * Runs onHandleIntent on a worker thread, so the blocking scan stays off the main thread.
     * Unlike myservice_oreo, it also calls BootReceiver.schedule when it finds cache.
     */
    public static class myservice extends IntentService {
        public myservice() {
            super("myservice");
        }

        @Override
        public void onHandleIntent(Intent intent) {
            Log.d("aaa", "t start");
            long size = 0;
            try {
                SizeGetter sizeGetter = new SizeGetter();
                size = sizeGetter.getCacheSize(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            Log.d("aaa", "size=" + size);
            // A negative result is treated as 0, which means no notification is shown.
            if (size < 0) {
                size = 0;
            }
            try {
                if (size > 0) {
                    String color = "#E84E40";
                    Log.d("aaa", "color=" + color);
                    BootReceiver.schedule(this);
                    // cachedPackageCount is read on the same thread just after getCacheSize
                    // returned, so it holds this scan's count.
                    showSizeNotification(this, Formatter.formatFileSize(this, size), color, SizeGetter.cachedPackageCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class myservice_oreo extends JobIntentService {

        public myservice_oreo() {
            new Handler();
        }


        @Override
        public void onHandleWork(Intent intent) {
            Log.i("SimpleJobIntentService", "Executing work: " + intent);
            long size = 0;
            try {
                SizeGetter sizeGetter = new SizeGetter();
                size = sizeGetter.getCacheSize(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            if (size < 0) {
                size = 0;
            }
            try {
                if (size > 0) {
                    String color = "#E84E40";
                    Log.d("aaa", "color=" + color);
                    showSizeNotification(this, Formatter.formatFileSize(this, size), color, SizeGetter.cachedPackageCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        @Override
        public void onDestroy() {
            super.onDestroy();
        }


        public static void startJobService(Context context, Intent intent) {
            // JobIntentService expects the same job id, here 1000, every time work is enqueued for
            // this class.
            JobIntentService.enqueueWork(context, myservice_oreo.class, 1000, intent);
        }
    }


    /**
     * A failure to set the badge is swallowed, so it cannot undo the notification already shown.
     */
    public static void showSizeNotification(Context context, String sizeStr, String color, int count) {
        CustomNotification customNoti = new CustomNotification(context);
        customNoti.show(sizeStr, false, count);
        try {
            ShortcutBadger.applyCount(context, count);
        } catch (Exception e) {
        }

    }


    public static void cancelSizeNotification(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Id 0 is cleared here and id 1 in cancelAlarmNotification.
        notificationManager.cancel(0);
    }


    public static void cancelAlarmNotification(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(1);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The same request code and intent are used on every call, so each new alarm replaces the
        // pending one instead of stacking another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, notifyAlarm.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
            // Without the exact-alarm permission an exact alarm throws, so this one may come late.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 12600000, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 12600000 ms is 3.5 hours, and RTC_WAKEUP wakes the device. setExactAndAllowWhileIdle
            // lets the alarm fire during Doze. Below API 19 no alarm is set.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 12600000, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 12600000, pi);
        }

        // Refreshed on every alarm, so the cancel methods reuse it without looking it up again.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (DateFormatter.useJobService()) {
            myservice_oreo.startJobService(context, new Intent(context, myservice_oreo.class));
        } else {
            context.startService(new Intent(context, myservice.class));
        }

    }
}
