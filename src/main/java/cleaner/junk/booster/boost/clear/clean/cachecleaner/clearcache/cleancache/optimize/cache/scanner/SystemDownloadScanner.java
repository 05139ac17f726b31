/*
 * Card for everything under the shared storage Download folder: accept ignores the category type
 * and checks only the path through inSystemDownloads, so an APK and a PDF there are both listed.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner;

import android.content.Context;
import android.os.Environment;

import app.common.FileInfo;
import app.junk.item.FileCard;

import java.io.File;

/**
 * The system Download folder.
 */
public class SystemDownloadScanner extends FileCard {

    public SystemDownloadScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    /**
     * The Download folder at the top of shared storage.
     */
    public static boolean inSystemDownloads(FileInfo info) {
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // The trailing slash keeps a sibling such as "Download2/x" and the folder's own path out,
        // while files at any depth below it match.
        return info.getPath().startsWith(downloads.getPath() + "/");
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return inSystemDownloads(info);
    }

    @Override
    public void onLaunch() {
        showFiles(false, false, true, true, true);
    }
}
