package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.format.Formatter;
import android.util.TypedValue;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formatting and platform helpers shared by the screens and cards.
 */
public class DateFormatter {

    /**
     * Size for display, e.g. 1536 gives "1.5 kB" (the platform's file size format).
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static String formatFileSize(Context context, long size) {
        return formatSize(context, size);
    }

    /**
     * Date and time of a millisecond timestamp, in the default locale's medium style.
     */
    public static String formatDate(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                .format(new Date(time));
    }

    /**
     * A media duration in milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * From Android 8 background services are limited, so the periodic scan runs as a job.
     */
    public static boolean useJobService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * From Android 8 app sizes come from StorageStatsManager; getPackageSizeInfo is gone.
     */
    public static boolean useStorageStats() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Packages that have a launcher entry, i.e. the apps the user sees on the home screen.
     */
    public static List<String> getWhiteApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo != null && !packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }

    /**
     * The Settings app's string of that resource name, so the text matches what the user sees in
     * Settings; else the app's own string of that name; else null.
     */
    public static String getString(Context context, String name) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication("com.android.settings");
            int id = res.getIdentifier(name, "string", "com.android.settings");
            if (id != 0) {
                return res.getString(id);
            }
        } catch (Exception e) {
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        return null;
    }
}
