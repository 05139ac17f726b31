/*
 * Glide model naming an installed app by package name, with the package manager used to load its
 * icon.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.glide.stream;

import android.content.pm.PackageManager;

/**
 * Glide model for an installed app's icon, keyed by its package name.
 */
public class AppIconModel {
    public PackageManager packageManager;
    public String packageName;

    public AppIconModel(PackageManager packageManager, String packageName) {
        this.packageManager = packageManager;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash use only packageName, so ObjectKey treats models of the same
        // package as one key. packageName must be non-null.
        return o instanceof AppIconModel && packageName.equals(((AppIconModel) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return "appicon:" + packageName;
    }
}
