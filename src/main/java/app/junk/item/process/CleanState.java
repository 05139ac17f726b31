package app.junk.item.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import bazinga.historyclean.R;

import app.common.FileInfo;
import app.junk.item.JunkItemView;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.killer.ShowProcessActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Memory card: lists the running apps other than this one, with the memory each holds. The list is
 * handed to ShowProcessActivity, which removes the apps it stops; the screen sets cleaning, and
 * the hub reads it as this card's checked state when it comes back.
 */
public class CleanState extends JunkItemView {
    public List<ClipEntry> processes = new ArrayList<>();
    public boolean cleaning;

    public CleanState(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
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
    public void runTask(ExecutorService executorService) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // One entry per package; a package running in several processes adds up their memory.
        Map<String, ClipEntry> found = new LinkedHashMap<>();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            long size = 0;
            try {
                // Total PSS is in kB.
                size = am.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss() * 1024L;
            } catch (Exception e) {
            }
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                ClipEntry entry = found.get(packageName);
                if (entry != null) {
                    entry.size += size;
                    continue;
                }
                try {
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    found.put(packageName, new ClipEntry(context, packageName,
                            info.loadLabel(pm).toString(), info.loadIcon(pm), info, size));
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        processes.clear();
        processes.addAll(found.values());
        setScanResult(summarize());
    }

    public FileInfo.ScanSummary summarize() {
        long size = 0;
        for (ClipEntry entry : processes) {
            size += entry.getSize();
        }
        return new FileInfo.ScanSummary(processes.size(), size);
    }

    @Override
    public void onLaunch() {
        ShowProcessActivity.allProcesses = processes;
        ShowProcessActivity.cleanState = this;
    }

    @Override
    public Class getTargetActivity() {
        return ShowProcessActivity.class;
    }

    @Override
    public boolean isChecked() {
        return cleaning;
    }

    @Override
    public void setChecked(boolean value) {
        cleaning = value;
    }

    /**
     * Shows what is left after a clean; the memory freed is reported to the size listener.
     */
    @Override
    public void onSelectChanged(boolean selected) {
        showRecount(summarize(), selected);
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
        return processes.isEmpty();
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
