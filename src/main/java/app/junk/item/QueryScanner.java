package app.junk.item;

import android.content.Context;

import app.common.FileInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.SystemDownloadScanner;

/**
 * Downloads of apps: files in a download folder of an app, outside the system Download folder.
 */
public class QueryScanner extends FileCard {

    public QueryScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return info.getPath().toLowerCase().contains("/download")
                && !SystemDownloadScanner.inSystemDownloads(info);
    }

    @Override
    public void onLaunch() {
        showFiles(false, false, true, true, true);
    }
}
