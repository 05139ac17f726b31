package app.common.loader;

import android.app.Activity;

import app.common.FileInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.FileScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.ScanListener;

/**
 * Loads the files of shared storage of at least minSize bytes for an activity that is a
 * FilesLoadedListener, and shows its loading state meanwhile: onLoading at once, onLoaded after
 * the files were handed over.
 */
public abstract class LoadingOverlay {
    public LoadingOverlay(final Activity activity, long minSize) {
        onLoading();
        new FileScanner(activity, new ScanListener(activity, minSize) {
            @Override
            public void onScanStarted() {
            }

            @Override
            public void onScanFinished() {
                ((FilesLoadedListener<FileInfo>) activity).onFilesLoaded(files);
                onLoaded();
            }
        }, null).start();
    }

    public abstract void onLoaded();

    public abstract void onLoading();
}
