package app.junk.item.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

/**
 * One running app of the memory card: its package, label, icon and the memory it holds in bytes.
 */
public class ClipEntry {
    public String packageName;
    public String name;
    public Drawable icon;
    public ApplicationInfo applicationInfo;
    public long size;
    public Context context;

    public ClipEntry(Context context, String packageName, String name, Drawable icon,
                     ApplicationInfo applicationInfo, long size) {
        this.context = context;
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.applicationInfo = applicationInfo;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getSizeValue() {
        return size;
    }

    public String getSizeText() {
        return DateFormatter.formatSize(context, size);
    }

    /**
     * The model the project's Glide module turns into the app's icon.
     */
    public ApplicationInfo getIconSource() {
        return applicationInfo;
    }
}
