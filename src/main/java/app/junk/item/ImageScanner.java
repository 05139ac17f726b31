/*
 * Keeps only the files FileCategories types as APK, and FileCard's walk fills each one's label and
 * install state. onLaunch opens the file screen with only the folder tab.
 */
package app.junk.item;

import android.content.Context;

import app.common.FileCategories;
import app.common.FileInfo;

/**
 * APK files, each with its label and install state (FileCard.readApk).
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
    public void onLaunch() {
        // The flags are a list view, no video rows, no type tab, a folder tab and no extension
        // tab.
        showFiles(false, false, false, true, false);
    }
}
