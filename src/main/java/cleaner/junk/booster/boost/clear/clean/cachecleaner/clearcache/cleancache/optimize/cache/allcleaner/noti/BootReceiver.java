package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.noti;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After boot, arms notifyAlarm, the first link of the cache-size notification chain.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            schedule(context);
        }
    }

    /**
     * Sets notifyAlarm 3.5 hours ahead, with the same PendingIntent notifyAlarm re-arms itself
     * with, so it replaces any alarm already set.
     */
    public static void schedule(Context context) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, notifyAlarm.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 12600000, pi);
    }
}
