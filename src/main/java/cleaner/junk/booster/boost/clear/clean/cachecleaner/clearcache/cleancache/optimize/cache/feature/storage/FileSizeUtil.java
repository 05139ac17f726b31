package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.feature.storage;

import java.io.File;

/**
 * Sizes of files on disk.
 */
public class FileSizeUtil {

    /**
     * Bytes of all files under dir, counted recursively; 0 for a missing or unreadable dir.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirSize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }
}
