package app.junk.item;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.common.FileCategories;
import app.common.FileInfo;

import java.util.concurrent.ExecutorService;

/**
 * APK files, each with its label and install state: 1 not installed, 2 a newer version than the
 * installed one, 3 installed.
 */
public class ImageScanner extends FileCard {

    public ImageScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return type == FileCategories.APK;
    }

    @Override
    public void runTask(ExecutorService executorService) {
        super.runTask(executorService);
        PackageManager pm = context.getPackageManager();
        for (FileInfo info : items) {
            info.installState = 1;
            PackageInfo archive = pm.getPackageArchiveInfo(info.getPath(), 0);
            if (archive == null) {
                continue;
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
    }

    @Override
    public void onLaunch() {
        showFiles(false, false, false, true, false);
    }
}
