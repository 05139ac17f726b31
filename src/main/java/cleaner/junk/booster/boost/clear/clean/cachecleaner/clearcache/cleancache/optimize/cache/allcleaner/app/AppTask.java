/*
 * Scans installed non-system apps that DateFormatter.getWhiteApps lists, measures each app's
 * storage and shows the largest six as icons on a card. runTask calls scanPackages. That method
 * reuses sizes saved in preferences when the version code matches. Otherwise it measures through
 * the hidden getPackageSizeInfo callback or StorageStatsManager, and waits on a CountDownLatch
 * until each measured package reports. appInfos is the shared result: it is locked on itself while
 * filled, then sorted and read by card binding, the selection summary and ShowAppActivity2.
 * openDetail saves it for the next scan. Without usage access on the StorageStats path, a dialog
 * leads to the settings screen.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bazinga.historyclean.R;

import app.common.FileInfo;
import app.junk.item.JunkItemView;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.data.apps.AppInfo;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.card.permission.UsageAccessChecker;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.icon.IconLoader;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public class AppTask extends JunkItemView {

    /**
     * Package list handed in by the caller; runTask scans this one.
     */
    public List<PackageInfo> packages;
    /**
     * Preference file named "uninstaller"; the saved list is stored under this class's runtime
     * name, so a subclass keeps its own entry.
     */
    public SharedPreferences prefs;
    /**
     * Scan results, filled from cache hits and size callbacks; writers lock on the list itself,
     * and it is cleared at the start of each scan.
     */
    public ArrayList<AppInfo> appInfos = new ArrayList<>();
    /**
     * Names of every package read from the saved list, including zero-size entries; an app absent
     * from a non-empty set is marked new.
     */
    public HashSet<String> cachedPackageNames = new HashSet<>();
    /**
     * Saved entries with a size above zero, the only ones findCachedApp can reuse.
     */
    public List<AppInfo> cachedApps = new ArrayList<>();
    /**
     * Number of packages the latch waits for; also the divisor in updateProgress.
     */
    public int totalCount;

    /**
     * Packages measured so far, raised under the appInfos lock by both size paths.
     */
    public int doneCount;

    /**
     * Created per scan in scanPackages; each handled package releases it once, and await returns
     * when the count reaches zero.
     */
    public CountDownLatch latch;

    /**
     * Only stores the preferences and the package list; scanning waits for runTask.
     */
    public AppTask(Context context, int title, int icon, List<PackageInfo> packageInfos) {
        super(context, title, icon);
        prefs = context.getSharedPreferences("uninstaller", Context.MODE_PRIVATE);
        packages = packageInfos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appcard;
    }

    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public void onBindContent(ViewGroup content) {

    }

    /**
     * Fills the six fixed icon slots from the front of appInfos, which scanPackages has sorted,
     * and hides unused slots with INVISIBLE so the layout keeps its spacing.
     */
    public void bindAppCards() {
        List<View> appCards = new ArrayList<>();
        appCards.add(container.findViewById(R.id.app1));
        appCards.add(container.findViewById(R.id.app2));
        appCards.add(container.findViewById(R.id.app3));
        appCards.add(container.findViewById(R.id.app4));
        appCards.add(container.findViewById(R.id.app5));
        appCards.add(container.findViewById(R.id.app6));
        List<AppInfo> displays = new ArrayList<>();
        if (appInfos != null) {

            for (AppInfo appInfo : appInfos) {
                displays.add(appInfo);
                // Stops at six, the number of slots.
                if (displays.size() >= 6) {
                    break;
                }
            }

            for (int i = 0; i < 6; i++) {
                if (i < displays.size()) {
                    displays.get(i).getTotalSize();
                    // The fourth argument is true for the first five slots only; bindAppCard uses
                    // neither it nor the size.
                    bindAppCard(appCards.get(i), displays.get(i),
                            (TextView) appCards.get(i).findViewById(R.id.appsize), i < 5,
                            displays.get(i).getTotalSize());
                } else {
                    appCards.get(i).setVisibility(View.INVISIBLE);
                }
            }

            // The preview card shows once at least one app exists.
            container.findViewById(R.id.screenshotpreviewcard)
                    .setVisibility(appInfos.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
            container.findViewById(R.id.screenshotnum)
                    .setVisibility(appInfos.size() >= 7 ? View.VISIBLE : View.INVISIBLE);
            // From seven apps on, the counter shows the count beyond five, e.g. 9 apps give 9 - 5
            // = +4.
            if (appInfos.size() >= 7) {
                ((TextView) container.findViewById(R.id.screenshotnum))
                        .setText("+" + (appInfos.size() - 5));
            }
        }
    }

    /**
     * Reflected getPackageSizeInfo, looked up on each scan; it stays null when the lookup fails,
     * and SizeThread then releases the latch in its outer catch.
     */
    public Method sizeMethod;

    // Cached entries are stored in one preference string, separated by ";;;;"
    public final void loadCache() {
        cachedApps.clear();
        // The key is the runtime class name, matching saveCache; a missing entry reads as an empty
        // string.
        String cache = prefs.getString(getClass().getName(), "");
        String[] split = cache.split(";;;;");
        for (String appstr : split) {
            // Any Exception or Error while parsing skips only that element, so one bad entry does
            // not drop the rest of the list.
            try {
                AppInfo appInfo = AppInfo.fromCacheString(context, context.getPackageManager(), appstr);
                if (appInfo != null) {
                    cachedPackageNames.add(appInfo.packageName);
                    // Zero-size entries still count as known packages for the new-app mark but are
                    // not offered for reuse.
                    if (appInfo.size > 0) {
                        cachedApps.add(appInfo);
                    }
                }
            } catch (Exception ex) {
            } catch (Error er) {
            }
        }

    }

    /**
     * Every entry is followed by the separator, e.g. a;;;;b;;;;, and String.split drops the
     * trailing empty piece when read back. commit writes synchronously, so the data is stored
     * before openDetail continues.
     */
    public final void saveCache(ArrayList<AppInfo> appInfos) {
        StringBuffer buffer = new StringBuffer();
        for (AppInfo info : appInfos) {
            buffer.append(info.toCacheString() + ";;;;");
        }
        prefs.edit().putString(getClass().getName(), buffer.toString()).commit();
    }

    /**
     * Blocks the calling thread until every counted package has reported, then prepares and sorts
     * the results by sort size.
     */
    public void scanPackages(List<PackageInfo> packageInfos) {
        appInfos.clear();
        loadCache();
        try {
            // Hidden PackageManager method, used where StorageStatsManager is not
            final Class<?>[] args = new Class[]{String.class, IPackageStatsObserver.class};
            sizeMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo",
                    args);
        } catch (NoSuchMethodException e) {
            // On failure sizeMethod stays null; the StorageStats path does not need it.
            e.printStackTrace();
        }
        // Start time for the duration logged at the end.
        final long t = System.currentTimeMillis();
        List<PackageInfo> filtered = filterPackages(packageInfos);
        // The latch count must equal the number of packages handled in the loop below. Each one
        // counts down exactly once: on a cache hit, in the observer's finally block, or in
        // SizeThread when its size query fails.
        totalCount = filtered.size();
        for (PackageInfo packageInfo : filtered) {
            // Subtracts packages with the system flag, matching the skip in the next loop;
            // filterPackages already removes them, so for its output nothing is subtracted.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                --totalCount;
            }
        }
        latch = new CountDownLatch(totalCount);
        for (final PackageInfo packageInfo : filtered) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            // A saved entry is reused only when package name and version code both match, and it
            // counts down at once.
            AppInfo cached = findCachedApp(packageInfo.packageName, packageInfo.versionCode);
            if (cached != null) {
                latch.countDown();
                synchronized (appInfos) {
                    appInfos.add(cached);
                }
            } else {
                // run is called directly, so each measurement starts on this thread in turn; on
                // the hidden-API path the result arrives in a separate callback, which the latch
                // waits for.
                new SizeThread(packageInfo).run();
            }
        }
        try {
            // An interrupt ends the wait early, and the scan goes on with whatever results are
            // already in.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long t3 = System.currentTimeMillis();
        // prepare runs only after the wait, so it sees the complete list.
        synchronized (appInfos) {
            for (AppInfo info : appInfos) {
                info.prepare(context);
            }
        }
        // Negating compareSizes reverses the order it gives, so the list runs opposite to it.
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo left, AppInfo right) {
                return -compareSizes(left.getSortSize(), right.getSortSize());
            }
        });
        long t2 = System.currentTimeMillis();
        Log.d("p", "getapplist t=" + (t2 - t));
        Log.d("p", "computer size t=" + (t2 - t3));
    }

    /**
     * Keeps packages that have ApplicationInfo, lack the system flag, are not this app and pass
     * acceptPackage for their membership in the white-app list; a null list yields an empty
     * result.
     */
    public List<PackageInfo> filterPackages(List<PackageInfo> packageInfos) {
        List<String> whiteApps = DateFormatter.getWhiteApps(context);
        List<PackageInfo> filtered = new ArrayList<>();
        for (PackageInfo pi : packageInfos) {
            if (pi.applicationInfo != null
                    && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM
                    && !context.getPackageName().equals(pi.packageName) && whiteApps != null
                    && acceptPackage(
                    whiteApps.contains(pi.packageName))) {
                filtered.add(pi);
            }

        }
        return filtered;
    }

    /**
     * Override point: the default admits only packages on the white-app list.
     */
    public boolean acceptPackage(boolean inWhiteApps) {
        return inWhiteApps;
    }

    /**
     * Returns the first saved entry with the given name when its version code matches; a mismatch
     * returns null at once, so an updated app is measured again. Example: saved version 12 with
     * installed version 13 gives null.
     */
    public AppInfo findCachedApp(String packageName, int versionCode) {
        AdLogger.log("find from cache pack=" + packageName + " , ver=" + versionCode);
        try {
            for (AppInfo cached : cachedApps) {
                if (cached.getPackageName().equals(packageName)) {
                    if (cached.versionCode == versionCode) {
                        AdLogger.log("version equal return=" + cached);
                        return cached;
                    } else {
                        AppInfo apcahe = null;
                        AdLogger.log("version not equal return=" + apcahe);
                        return apcahe;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        return null;
    }

    /**
     * Carries the package details the result needs, because the hidden-API callback gets only
     * PackageStats. Both paths add one AppInfo, raise doneCount under the list lock, update
     * progress and release the latch in finally.
     */
    public class PackageSizeObserver extends IPackageStatsObserver.Stub {
        public String label;
        public PackageInfo packageInfo;
        public String packageName;
        public int versionCode;
        public String versionName;
        public long firstInstallTime;

        public PackageSizeObserver(String label, PackageInfo packageInfo, String packageName) {
            this.label = label;
            this.packageInfo = packageInfo;
            this.packageName = packageName;
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
            this.firstInstallTime = packageInfo.firstInstallTime;
        }

        /**
         * Called by the package manager on the hidden-API path; the finally block counts down even
         * when building the entry throws.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            Log.d("p", "" + pStats.cacheSize);
            try {
                AppInfo appInfo = new AppInfo(label, 0, "", null, packageName, firstInstallTime,
                        packageInfo.applicationInfo, versionName);
                appInfo.versionCode = versionCode;
                appInfo.setStats(pStats);
                // An empty name set means no saved list, so nothing is marked new on a first scan.
                if (cachedPackageNames.size() > 0 && !cachedPackageNames.contains(appInfo.packageName)) {
                    appInfo.isNew = true;
                }
                synchronized (appInfos) {
                    appInfos.add(appInfo);
                    doneCount++;
                }
                updateProgress(doneCount);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                latch.countDown();
            }
        }

        /**
         * Measures through StorageStatsManager on the calling thread, using the app's storage
         * volume UUID and the current user.
         */
        public void queryStats() {
            try {
                AppInfo appInfo = new AppInfo(label, 0, "", null, packageName, firstInstallTime,
                        packageInfo.applicationInfo, versionName);
                if (cachedPackageNames.size() > 0 && !cachedPackageNames.contains(appInfo.packageName)) {
                    appInfo.isNew = true;
                }
                appInfo.versionCode = versionCode;
                StorageStatsManager storageStatsManager = (StorageStatsManager) context
                        .getSystemService(Context.STORAGE_STATS_SERVICE);
                UUID uuid = packageInfo.applicationInfo.storageUuid;
                UserHandle user = android.os.Process.myUserHandle();
                // A failed query is logged or ignored, and the entry is still added without a
                // size, so the package counts as done.
                try {
                    StorageStats stats = storageStatsManager.queryStatsForPackage(uuid, packageName, user);
                    // The size counts app and data bytes together; data bytes already include the
                    // cache, e.g. 40 MB + 15 MB (5 MB of it cache) = 55 MB.
                    long size = stats.getAppBytes() + stats.getDataBytes();
                    appInfo.setSize(context, size);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception ex) {

                }
                synchronized (appInfos) {
                    appInfos.add(appInfo);
                    doneCount++;
                }
                updateProgress(doneCount);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                latch.countDown();
            }
        }
    }

    /**
     * Starts one measurement for a package; scanPackages calls run directly rather than start.
     */
    public class SizeThread extends Thread {
        public PackageInfo packageInfo;

        public SizeThread(final PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public void run() {
            try {
                final ApplicationInfo application = packageInfo.applicationInfo;
                final String label = application.loadLabel((context.getPackageManager())).toString();
                final PackageManager packageManager = context.getPackageManager();
                final Object[] args = new Object[]{application.packageName,
                        new PackageSizeObserver(label, packageInfo, application.packageName)};
                try {
                    // useStorageStats picks the path: reflection with the observer, or queryStats,
                    // which counts down itself.
                    if (!DateFormatter.useStorageStats()) {
                        Long result = (Long) sizeMethod.invoke(packageManager, args);
                    } else {
                        ((PackageSizeObserver) args[1]).queryStats();
                    }
                } catch (IllegalArgumentException e) {
                    // A failed reflective call means no callback will come, so each catch releases
                    // the latch.
                    e.printStackTrace();
                    latch.countDown();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    latch.countDown();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    latch.countDown();
                }
            } catch (Exception ex) {
                // No observer will report this package, so it releases the latch here.
                ex.printStackTrace();
                latch.countDown();
            }
        }
    }

    @Override
    public void onLaunch() {
        // Hands the results and this card to the detail screen before it opens.
        ShowAppActivity2.setAppData(appInfos, this);
        ShowAppActivity2.canLaunch = true;
    }

    @Override
    public Class getTargetActivity() {
        return ShowAppActivity2.class;
    }

    /**
     * Sums the sizes in appInfos and makes that the card's result. When selected, a drop from the
     * previous result is reported, e.g. 500 MB before and 420 MB now reports 80 MB, and no drop
     * reports nothing. Selected animates from the old result; unselected sets it directly.
     */
    @Override
    public void onSelectChanged(boolean selected) {
        long totalSize = 0;
        for (AppInfo app : appInfos) {
            totalSize += app.size;
        }
        FileInfo.ScanSummary summary = new FileInfo.ScanSummary(appInfos.size(), totalSize);
        if (selected) {
            long newSize = getScanResult().getSize() - totalSize;
            if (newSize > 0) {
                notifySizeChanged(newSize);
            }
            animateResult(getScanResult(), summary);
            setScanResult(summary);
        } else {
            updateResult(summary);
            setScanResult(summary);
        }
        bindAppCards();
    }

    @Override
    public void runTask(ExecutorService service) {
        scanPackages(packages);
        long size = 0;
        for (AppInfo app : appInfos) {
            size += app.size;
        }
        setScanResult(new FileInfo.ScanSummary(appInfos.size(), size));
    }

    @Override
    public void openDetail() {
        // Saves the current results first, so the next scan can reuse the sizes of unchanged
        // versions.
        saveCache(appInfos);
        super.openDetail();
    }

    @Override
    public void autoOpen() {
        // Without usage access, the permission dialog replaces the normal open.
        if (needsUsageAccess(context)) {
            showPermissionDialog();
        } else {
            super.autoOpen();
        }
    }

    /**
     * Once the scan ends, shows the icon and app slots, keeps the size hidden without usage
     * access, and shows the new dot if any app is new.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        showIcon();
        bindAppCards();
        if (needsUsageAccess(context)) {
            getSizeText().setVisibility(View.GONE);
        }
        if (appInfos != null) {
            for (AppInfo appInfo : appInfos) {
                if (appInfo.isNew) {
                    if (getNewDot() != null) {
                        getNewDot().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        if (getNewDot() != null) {
            getNewDot().setVisibility(View.INVISIBLE);
        }
        needPermission = needsUsageAccess(context);
        getIcon().setVisibility(View.INVISIBLE);
        if (needPermission) {
            getSizeText().setVisibility(View.GONE);
        }
    }

    /**
     * Hides the size text and loads only the icon.
     */
    public void bindAppCard(View rootView, AppInfo appInfo, TextView textView,
            boolean needLine, long size) {
        ImageView iconImage = rootView.findViewById(R.id.appicon);
        textView.setVisibility(View.GONE);
        IconLoader.load(context, iconImage, appInfo.getIconKey());
    }

    /**
     * The latest watcher; openUsageSettings stops the previous one before replacing it.
     */
    public UsagePermissionWatcher watcher;

    public boolean needPermission;

    // Polls for up to five minutes until usage access is granted, then returns to the main screen
    public class UsagePermissionWatcher extends Thread {

        /**
         * Volatile, so a flag set from another thread stops the loop.
         */
        public volatile boolean done;
        public long startTime = System.currentTimeMillis();

        @Override
        public void run() {
            super.run();
            // Checks every 300 ms until access is granted, the watcher is stopped, or 300000 ms
            // have passed since creation: at most about 1000 checks.
            while (!done && System.currentTimeMillis() - startTime <= 300000L) {
                if (UsageAccessChecker.isGranted(context)) {
                    done = true;
                    // CLEAR_TOP brings back an existing MainActivity2 instead of stacking another
                    // one on top.
                    context.startActivity(new Intent(context, MainActivity2.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Opens the system usage access screen and starts a fresh watcher to notice the grant.
     */
    public void openUsageSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        context.startActivity(intent);
        if (watcher != null) {
            watcher.done = true;
        }
        watcher = new UsagePermissionWatcher();
        watcher.start();
    }

    public boolean getNeedsPermission() {
        return needPermission;
    }

    public Dialog dialog;

    /**
     * Explains usage access in a dialog; every way of closing it (OK, back or an outside touch)
     * goes through the dismiss listener and opens the settings screen.
     */
    public void showPermissionDialog() {
        dialog = new Dialog(context, R.style.myBackgroundStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.cache_teach_usagepermission, null);
        dialog.setContentView(dialogView);
        String off = DateFormatter.getString(context, "accessibility_feature_state_off");
        DateFormatter.getString(context, "accessibility_feature_state_on");
        String permissionStr = DateFormatter.getString(context, "permit_usage_access");

        TextView permitTip = dialogView.findViewById(R.id.cache_off);
        // The layout's own text stays when a string lookup returns empty.
        if (!TextUtils.isEmpty(off)) {
            permitTip.setText(off);
        }

        TextView settingsTip = dialogView.findViewById(R.id.cache_on);
        if (!TextUtils.isEmpty(permissionStr)) {
            settingsTip.setText(permissionStr);
        }

        dialogView.findViewById(R.id.cache_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                openUsageSettings();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Shows only on a live activity; isDestroyed exists from API 17, so older versions check
        // only isFinishing. A failure to show is ignored.
        if (context instanceof Activity && !((Activity) context).isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) context).isDestroyed())) {
            try {
                dialog.show();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * True only when the StorageStats path is in use and usage access is not granted; the
     * hidden-API path needs no access.
     */
    public static boolean needsUsageAccess(Context context) {
        if (!DateFormatter.useStorageStats()) {
            return false;
        }
        if (!UsageAccessChecker.isGranted(context)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canOpen() {
        return true;
    }

    @Override
    public void setPaths(List<String> paths) {

    }

    // The card keeps no selection and cleans nothing itself; uninstalling happens on its screen.
    @Override
    public boolean isSelectedAll() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return appInfos.isEmpty();
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public boolean canClean() {
        return false;
    }

    /**
     * Multiplies before the integer division, so 3 of 8 done gives 300 / 8 = 37. It is only called
     * after a package is counted, when totalCount is above zero.
     */
    public void updateProgress(int count) {
        setProgress((float) (count * 100 / totalCount));
    }
}
