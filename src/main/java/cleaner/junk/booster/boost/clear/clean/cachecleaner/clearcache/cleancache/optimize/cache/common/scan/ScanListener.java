package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan;

import android.content.Context;

import app.common.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the files a scan finds that are at least minSize bytes long. The start and finish
 * callbacks run on the main thread.
 */
public abstract class ScanListener {
    public Context context;
    public long minSize;
    public List<FileInfo> files = new ArrayList<>();

    public ScanListener(Context context, long minSize) {
        this.context = context;
        this.minSize = minSize;
    }

    /**
     * Called on the scan's thread for every file.
     */
    public void onFileFound(File file) {
        if (file.length() >= minSize) {
            files.add(new FileInfo(file.getPath(), file.length(), file.lastModified()));
        }
    }

    public abstract void onScanStarted();

    public abstract void onScanFinished();
}
