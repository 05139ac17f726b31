package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.data.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream.AppIconModel;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

/**
 * One installed app as the apps card and the apps screen show it: label, size, install date and
 * version. It is cached between scans as one string per app.
 */
public class AppInfo {
    // Fields of a cache string: package, version code, size, date, version name, label.
    public static final String SEPARATOR = "::::";

    public String name;
    public long size;
    public String sizeText;
    public String dateText;
    public String packageName;
    public long date;
    public ApplicationInfo applicationInfo;
    public String versionName;
    public int versionCode;
    public boolean isNew;
    public int matchIndex;
    public AppIconModel iconKey;

    public AppInfo(String name, long size, String sizeText, String dateText, String packageName,
            long date, ApplicationInfo applicationInfo, String versionName) {
        this.name = name;
        this.size = size;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.packageName = packageName;
        this.date = date;
        this.applicationInfo = applicationInfo;
        this.versionName = versionName;
    }

    public String getLabel() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSizeText() {
        return sizeText;
    }

    public long getTotalSize() {
        return size;
    }

    public long getSortSize() {
        return size;
    }

    public ApplicationInfo getIconSource() {
        return applicationInfo;
    }

    public AppIconModel getIconKey() {
        return iconKey;
    }

    // Same parts as the StorageStats path: code, cache and data bytes.
    public void setStats(PackageStats stats) {
        size = stats.codeSize + stats.cacheSize + stats.dataSize;
    }

    public void setSize(Context context, long size) {
        this.size = size;
        sizeText = DateFormatter.formatSize(context, size);
    }

    /**
     * Fills in what the lists show: size and date text, and the icon model.
     */
    public void prepare(Context context) {
        sizeText = DateFormatter.formatSize(context, size);
        dateText = DateFormatter.formatDate(date);
        iconKey = new AppIconModel(context.getPackageManager(), packageName);
    }

    public String toCacheString() {
        return packageName + SEPARATOR + versionCode + SEPARATOR + size + SEPARATOR + date
                + SEPARATOR + versionName + SEPARATOR + name;
    }

    /**
     * Returns null for a malformed entry. An app that is no longer installed throws
     * NameNotFoundException.
     */
    public static AppInfo fromCacheString(Context context, PackageManager pm, String cacheString)
            throws PackageManager.NameNotFoundException {
        String[] parts = cacheString.split(SEPARATOR, 6);
        if (parts.length < 6) {
            return null;
        }
        ApplicationInfo applicationInfo = pm.getApplicationInfo(parts[0], 0);
        AppInfo appInfo = new AppInfo(parts[5], 0, "", null, parts[0], Long.parseLong(parts[3]),
                applicationInfo, parts[4]);
        appInfo.versionCode = Integer.parseInt(parts[1]);
        appInfo.setSize(context, Long.parseLong(parts[2]));
        return appInfo;
    }
}
