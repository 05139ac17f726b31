package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.card.permission;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Tells whether the user has granted this app usage access, which StorageStatsManager needs to
 * read other apps' sizes.
 */
public class UsageAccessChecker {

    public static boolean isGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
