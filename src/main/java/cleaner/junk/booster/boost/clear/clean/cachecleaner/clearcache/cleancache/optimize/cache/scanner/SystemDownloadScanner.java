package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner;

import android.content.Context;
import android.os.Environment;

import app.common.FileInfo;
import app.junk.item.FileCard;

/**
 * The system Download folder.
 */
public class SystemDownloadScanner extends FileCard {

    public SystemDownloadScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    public static boolean inSystemDownloads(FileInfo info) {
        return info.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/");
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
