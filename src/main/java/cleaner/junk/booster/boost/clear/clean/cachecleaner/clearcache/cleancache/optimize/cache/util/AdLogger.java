package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util;

import android.util.Log;

import java.util.List;

/**
 * Debug logging shared by the screens and scanners.
 */
public class AdLogger {
    public static final String TAG = "AdLogger";

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void log(String msg, Object value) {
        Log.d(TAG, msg + "=" + value);
    }

    /**
     * One line per element, under the given name.
     */
    public static void logList(String name, List list) {
        if (list == null) {
            log(name, null);
            return;
        }
        for (Object o : list) {
            log(name, o);
        }
    }
}
