/*
 * Builds the hub's cache card. runTask goes over every installed package, picks one cache folder
 * per app through findCacheDir and measures it with FileSizeUtil. It keeps a JunkItem for each app
 * whose folder holds more than 0 bytes, with the app's icon, label, size and folder path, and
 * reports the app count and total bytes. onLaunch hands the current list to CleanCacheActivity.
 * onSelectChanged rescans so the card shows what a clean left.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;

import bazinga.historyclean.R;

import app.common.FileInfo;
import app.junk.item.JunkItemView;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.storage.FileSizeUtil;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools.JunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The hub's cache card: measures each app's cache folder, as SizeGetter does, and keeps one JunkItem
 * per app with cache for CleanCacheActivity.
 */
public class CacheTask extends JunkItemView {
    /**
     * runTask assigns a new list rather than clearing this one, so a list handed to
     * CleanCacheActivity earlier keeps its entries.
     */
    public List<JunkItem> junkItems = new ArrayList<>();

    public CacheTask(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    /**
     * A cache folder counts when it exists and is the package's own folder.
     */
    public static boolean isCacheCountable(String pkg, File dir) {
        // Null is rejected because a context can return no external cache folder. The check is a
        // substring test: for com.example, a path like
        // /storage/emulated/0/Android/data/com.example/cache passes.
        return dir != null && dir.exists() && dir.getPath().contains(pkg);
    }

    /**
     * The external cache folder while storage is mounted and it holds something, else the internal
     * one; null when neither counts.
     */
    public File findCacheDir(String pkg) {
        try {
            // CONTEXT_IGNORE_SECURITY builds a context for another package so its folder paths can
            // be resolved. A package that is not installed ends in the catch and gives null.
            Context pContext = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
            // The external folder wins only when storage is mounted, the folder counts and it
            // holds more than 0 bytes. Otherwise the internal folder is returned even if it is
            // empty, and runTask's size check then drops it.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && isCacheCountable(pkg, pContext.getExternalCacheDir())
                    && FileSizeUtil.getDirSize(pContext.getExternalCacheDir()) > 0) {
                return pContext.getExternalCacheDir();
            }
            if (isCacheCountable(pkg, pContext.getCacheDir())) {
                return pContext.getCacheDir();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void runTask(ExecutorService executorService) {
        PackageManager pm = context.getPackageManager();
        List<JunkItem> found = new ArrayList<>();
        long total = 0;
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo app = packageInfo.applicationInfo;
            File dir = app == null ? null : findCacheDir(packageInfo.packageName);
            long size = FileSizeUtil.getDirSize(dir);
            // Apps with an empty cache, or none, are left out, so the count is apps with cache.
            if (size > 0) {
                found.add(new JunkItem(app.loadIcon(pm), app.loadLabel(pm).toString(), size, dir.getPath()));
                total += size;
            }
        }
        junkItems = found;
        // For two apps with 3 MB and 1 MB of cache, the summary is 2 items and 4 MB.
        setScanResult(new FileInfo.ScanSummary(found.size(), total));
    }

    @Override
    public void onLaunch() {
        CleanCacheActivity.junkItems = junkItems;
    }

    @Override
    public Class getTargetActivity() {
        return CleanCacheActivity.class;
    }

    /**
     * Measures again, so a clean shows what is left.
     */
    @Override
    public void onSelectChanged(boolean selected) {
        // The old result is read before runTask replaces it, so the selected case has both values
        // to animate between.
        FileInfo.ScanSummary old = getScanResult();
        // runTask does all its work on the calling thread and does not use the executor it is
        // given.
        runTask(executor);
        if (selected) {
            animateResult(old, getScanResult());
        } else {
            updateResult(getScanResult());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.junkcard;
    }

    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public void onBindContent(ViewGroup view) {
    }

    @Override
    public void setPaths(List<String> paths) {
    }

    @Override
    public boolean isSelectedAll() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return junkItems.isEmpty();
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
}
