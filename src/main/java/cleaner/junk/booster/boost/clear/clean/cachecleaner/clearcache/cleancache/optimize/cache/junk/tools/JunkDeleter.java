package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools;

import java.io.File;

/**
 * Deletes a cache folder's contents.
 */
public class JunkDeleter {
    /**
     * Deletes everything under path, depth first. The folder itself is deleted only when deleteSelf
     * is true, so a cache folder passed with false stays in place, empty.
     */
    public static void delete(String path, boolean deleteSelf) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath(), true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
