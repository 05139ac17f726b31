/*
 * Finds every folder under shared storage that has no entries and lists each one with size 0 and
 * its modified time. It replaces FileCard's scanner walk with its own recursive walk, so accept is
 * never called by this card's scan. The result becomes items and the scan summary. onLaunch then
 * hands items to the no-select clean screen under the category "empty".
 */
package app.junk.item;

import android.content.Context;
import android.os.Environment;

import app.common.FileInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.CommonCleanNoNeedSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Empty folders of shared storage, cleaned all at once. A folder counts when it has no entry at
 * all; the storage root itself never counts.
 */
public class EmptyFolderType extends FileCard {

    public EmptyFolderType(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        // Nothing is kept through the FileCard walk; folders are found only by findEmptyFolders.
        return false;
    }

    @Override
    public void runTask(ExecutorService executorService) {
        List<FileInfo> found = new ArrayList<>();
        // The walk starts at the root's children, so the root is never tested itself.
        findEmptyFolders(Environment.getExternalStorageDirectory(), found);
        items = found;
        setScanResult(new FileInfo.ScanSummary(items));
    }

    public void findEmptyFolders(File dir, List<FileInfo> found) {
        // listFiles gives null for a path it cannot list; nothing is added then.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // null for a file
            File[] entries = child.listFiles();
            // Folders that cannot be listed are skipped the same way as files.
            if (entries == null) {
                continue;
            }
            // Only the innermost empty folders count. For a/b with b empty, only a/b is added, and
            // a is not, because it still holds b.
            if (entries.length == 0) {
                found.add(new FileInfo(child.getPath(), 0, child.lastModified()));
            } else {
                findEmptyFolders(child, found);
            }
        }
    }

    @Override
    public void onLaunch() {
        CommonCleanNoNeedSelectActivity.setCleanData(items, this);
        CommonCleanNoNeedSelectActivity.setCategory("empty");
    }

    @Override
    public Class getTargetActivity() {
        return CommonCleanNoNeedSelectActivity.class;
    }
}
