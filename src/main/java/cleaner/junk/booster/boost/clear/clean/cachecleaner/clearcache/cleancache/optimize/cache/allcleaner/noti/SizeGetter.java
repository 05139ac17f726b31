/*
 * Computes the total cache size of all installed apps in one of two ways, chosen in getCacheSize
 * by CacheScanPolicy. The first asks the package manager for each package's stats through a method
 * looked up by reflection. The second sums the sizes of each package's cache directories on disk.
 * In the first way, PackageSizeThread sends one request per package, CacheSizeObserver adds each
 * reported size to a shared SizeHolder under its lock, and a CountDownLatch sized to the package
 * count holds the caller until every package has counted down. Both ways increment the static
 * cachedPackageCount for each package whose cache is nonzero, and getCacheSize resets it first.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.noti;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.storage.CacheScanPolicy;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.storage.FileSizeUtil;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache.CacheTask;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.noti.notifyAlarm.SizeHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SizeGetter {
    /**
     * Static, so one value is shared by all instances and binder threads; getCacheSize resets it
     * and the notification code reads it once the scan returns.
     */
    public static int cachedPackageCount;
    /**
     * Per-instance count, incremented only by getCacheSizeFromStorage.
     */
    public int cachedCount = 0;

    // Sums the cache sizes reported through the hidden getPackageSizeInfo API.
    public static long queryAllCacheSizes(Context context) throws NoSuchMethodException {
        List<PackageInfo> packageInfoList;
        Log.d("aaa", "begin get cache ");
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra package details; only the package name and applicationInfo are
        // read.
        packageInfoList = pm.getInstalledPackages(0);
        int size = packageInfoList.size();
        // The latch needs one count per installed package, and each package counts down once.
        // With an empty package list it starts at zero and await returns at once.
        CountDownLatch latch = new CountDownLatch(size);
        // getMethod searches the public methods of the package manager's runtime class; if none
        // matches it throws NoSuchMethodException, which getCacheSize catches, and the result is
        // then 0.
        Method getPackageSizeInfoMethod = context.getPackageManager()
                .getClass()
                .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        getPackageSizeInfoMethod.setAccessible(true);
        SizeHolder sizeHolder = new SizeHolder();
        Iterator<PackageInfo> iterator = packageInfoList.iterator();
        while (iterator.hasNext()) {
            // run() is called on this thread; the latch waits for the asynchronous stats callbacks
            new PackageSizeThread(iterator.next(), context.getPackageManager(), latch, getPackageSizeInfoMethod, sizeHolder).run();
        }

        try {
            long tm = System.currentTimeMillis();
            // Waits with no timeout until the count reaches zero; if interrupted, the sum gathered
            // so far is returned.
            latch.await();
            long tm2 = System.currentTimeMillis();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        packageInfoList.clear();
        return sizeHolder.size;
    }


    /**
     * Carries everything one package's request needs, so the loop above can build one per package
     * and share a single latch and SizeHolder among them.
     */
    public static class PackageSizeThread extends Thread {
        public PackageInfo packageInfo;
        public PackageManager packageManager;
        public CountDownLatch latch;
        public SizeHolder total;
        public Method getSizeMethod;

        public PackageSizeThread(PackageInfo packageInfo, PackageManager packageManager, CountDownLatch latch,
                          Method getPackageSizeInfoMethod, SizeHolder sizeHolder) {
            this.packageInfo = packageInfo;
            this.packageManager = packageManager;
            this.latch = latch;
            this.getSizeMethod = getPackageSizeInfoMethod;
            this.total = sizeHolder;
        }

        @Override
        public void run() {
            try {
                // The observer receives the stats later, on a callback, adds to total and
                // releases the latch. A package whose call fails releases it here instead.
                getSizeMethod.invoke(packageManager, new Object[]{packageInfo.packageName, new CacheSizeObserver("", packageInfo, packageInfo.applicationInfo.packageName, total, latch)});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                latch.countDown();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
                latch.countDown();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
                latch.countDown();
            }
        }


    }

    /**
     * Receives one package's stats and folds them into the shared total, then releases one count
     * of the latch.
     */
    public static class CacheSizeObserver extends IPackageStatsObserver.Stub {
        public SizeHolder total;
        public CountDownLatch latch;

        public CacheSizeObserver(String appName, PackageInfo packageInfo, String procName, SizeHolder total, CountDownLatch latch) {
            this.total = total;
            this.latch = latch;
        }


        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            try {
                long cacheSize = pStats.cacheSize;
                // On API 17 and later, a cache of 26624 bytes or less counts as zero, so 20000
                // adds nothing and is not counted, while 30000 adds 30000 and increments
                // cachedPackageCount.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && cacheSize <= 26624) {
                    cacheSize = 0;
                }
                // Callbacks can arrive on several binder threads at once.
                synchronized (total) {
                    total.size += cacheSize;
                    if (cacheSize > 0) {
                        cachedPackageCount++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the latch is released even when reading pStats throws, which keeps
                // the waiting caller from blocking on that package.
                latch.countDown();
            }
        }
    }

    /**
     * Returns 0 and counts nothing unless this app holds READ_EXTERNAL_STORAGE. Otherwise it
     * builds a context for each package and measures the cache directories that
     * CacheTask.isCacheCountable accepts.
     */
    public final long getCacheSizeFromStorage(Context context) {
        long packageCacheSize;
        if (!(context.getPackageManager().checkPermission("android.permission.READ_EXTERNAL_STORAGE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {
            return 0;
        }
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        long cache = 0;
        Iterator<PackageInfo> iterator = packageInfoList.iterator();
        while (iterator.hasNext()) {
            PackageInfo packageInfo = iterator.next();
            if (!(packageInfo == null || packageInfo.applicationInfo == null)) {
                Context pContext;
                try {
                    // A package that can't be found is skipped and adds nothing.
                    pContext = context.createPackageContext(packageInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                // Stays 0, so each "+ cacheSize" below adds nothing.
                long cacheSize = 0;
                // With storage mounted, the external cache directory comes first, and the internal
                // one is measured only when the external one is not countable or measures 0. For
                // example, external 0 and internal 5000 gives 5000, and external 3000 gives 3000
                // with the internal one ignored.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    AdLogger.log("cachedir" + pContext.getExternalCacheDir());
                    if (CacheTask.isCacheCountable(packageInfo.packageName, pContext.getExternalCacheDir())) {
                        packageCacheSize = FileSizeUtil.getDirSize(pContext.getExternalCacheDir()) + cacheSize;
                        if (packageCacheSize == 0 && CacheTask.isCacheCountable(packageInfo.packageName, pContext.getCacheDir())) {
                            packageCacheSize += FileSizeUtil.getDirSize(pContext.getCacheDir());
                        }
                    } else if (CacheTask.isCacheCountable(packageInfo.packageName, pContext.getCacheDir())) {
                        packageCacheSize = FileSizeUtil.getDirSize(pContext.getCacheDir()) + cacheSize;
                    } else {
                        packageCacheSize = cacheSize;
                    }
                } else if (CacheTask.isCacheCountable(packageInfo.packageName, pContext.getCacheDir())) {
                    packageCacheSize = FileSizeUtil.getDirSize(pContext.getCacheDir()) + cacheSize;
                } else {
                    packageCacheSize = cacheSize;
                }
                // Packages with an empty cache add nothing and are left out of both counts.
                if (packageCacheSize > 0) {
                    cachedPackageCount++;
                    this.cachedCount++;
                }
                cache += packageCacheSize;
            }
        }
        return cache;
    }

    /**
     * Resets both counters before scanning, so they reflect only this run. If the scan throws, the
     * assignment never happens and 0 is returned.
     */
    public long getCacheSize(Context context) {
        long cacheSize = 0;
        cachedPackageCount = 0;
        this.cachedCount = 0;
        try {
            if (CacheScanPolicy.useStorageScan()) {
                cacheSize = cacheSize + getCacheSizeFromStorage(context);
            } else {
                cacheSize = cacheSize + queryAllCacheSizes(context);
            }
            AdLogger.log("cache=" + cacheSize);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return cacheSize;
    }


}
