package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools;

import android.graphics.drawable.Drawable;

/**
 * One app's cache: the app's icon and name, the cache size in bytes and the path of its cache folder.
 */
public class JunkItem {
    public Drawable icon;
    public String name;
    public long size;
    public String path;

    public JunkItem(Drawable icon, String name, long size, String path) {
        this.icon = icon;
        this.name = name;
        this.size = size;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
