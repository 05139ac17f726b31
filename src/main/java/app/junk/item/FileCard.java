package app.junk.item;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import bazinga.historyclean.R;

import app.common.FileCategories;
import app.common.FileInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.ShowBigFileActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.FileScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.ScanListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A file card of the hub: walks shared storage with FileScanner and keeps the files its accept
 * takes. Media files carry their MediaStore type and a media id of 0 (no MediaStore row).
 */
public abstract class FileCard extends JunkItemView {

    public FileCard(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    /**
     * type is the file's FileCategories type.
     */
    public abstract boolean accept(FileInfo info, int type);

    @Override
    public void runTask(ExecutorService executorService) {
        ScanListener listener = new ScanListener(context, 0) {
            @Override
            public void onFileFound(File file) {
                FileInfo info = new FileInfo(file.getPath(), file.length(), file.lastModified());
                int type = FileCategories.getType(info);
                if (type <= FileCategories.VIDEO) {
                    info.mediaType = type;
                }
                if (accept(info, type)) {
                    if (type == FileCategories.APK) {
                        readApk(info);
                    }
                    files.add(info);
                }
            }

            @Override
            public void onScanStarted() {
            }

            @Override
            public void onScanFinished() {
            }
        };
        FileScanner scanner = new FileScanner(context, listener, null);
        scanner.walk(scanner.root);
        items = listener.files;
        setScanResult(new FileInfo.ScanSummary(items));
    }

    /**
     * Fills an APK file's label and install state: 1 not installed, 2 a newer version than the
     * installed one, 3 installed.
     */
    public void readApk(FileInfo info) {
        PackageManager pm = context.getPackageManager();
        info.installState = 1;
        PackageInfo archive = pm.getPackageArchiveInfo(info.getPath(), 0);
        if (archive == null) {
            return;
        }
        // The archive's resources are read from its own path.
        archive.applicationInfo.sourceDir = info.getPath();
        archive.applicationInfo.publicSourceDir = info.getPath();
        info.apkLabel = archive.applicationInfo.loadLabel(pm).toString();
        try {
            PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
            info.installState = archive.versionCode > installed.versionCode ? 2 : 3;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * The file screen shows this card's items (openDetail hands it the card) with these flags.
     * They are static, so every launch sets all of them.
     */
    public void showFiles(boolean grid, boolean videoRows, boolean typeTab, boolean dirTab, boolean extensionTab) {
        ShowBigFileActivity.gridMode = grid;
        ShowBigFileActivity.videoRowMode = videoRows;
        ShowBigFileActivity.showTypeTab = typeTab;
        ShowBigFileActivity.showDirTab = dirTab;
        ShowBigFileActivity.showExtensionTab = extensionTab;
        ShowBigFileActivity.showNewFileTab = true;
        ShowBigFileActivity.selectAllVisible = true;
        ShowBigFileActivity.allChecked = false;
        ShowBigFileActivity.pathUnderlined = dirTab;
    }

    @Override
    public Class getTargetActivity() {
        return ShowBigFileActivity.class;
    }

    /**
     * Drops the deleted files and recounts, only when one of them was listed here.
     */
    @Override
    public void setPaths(List<String> paths) {
        boolean removed = false;
        for (String path : paths) {
            removed |= items.remove(new FileInfo(path, 0, 0));
        }
        if (removed) {
            setItems(items);
        }
    }

    /**
     * Recounts after the card's screen deleted some of its files. The freed size is reported.
     */
    @Override
    public void onSelectChanged(boolean selected) {
        showRecount(new FileInfo.ScanSummary(items), selected);
    }

    @Override
    public int getLayoutId() {
        return R.layout.junkcard;
    }

    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public void onBindContent(ViewGroup view) {
    }

    @Override
    public boolean isSelectedAll() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public boolean canClean() {
        return false;
    }
}
