package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.storage;

import android.os.Build;

/**
 * Picks how app caches are measured.
 */
public class CacheScanPolicy {

    /**
     * From Android 8 the hidden getPackageSizeInfo no longer reports sizes, so the cache
     * directories are measured instead.
     */
    public static boolean useStorageScan() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
