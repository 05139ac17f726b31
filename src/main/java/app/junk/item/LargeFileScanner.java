/*
 * Keeps the files of the FileCard walk that are at least MIN_SIZE bytes.
 */
package app.junk.item;

import android.content.Context;

import app.common.FileInfo;

/**
 * Big files: 10 MB and more.
 */
public class LargeFileScanner extends FileCard {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; the L keeps the product a long.
     */
    public static final long MIN_SIZE = 10L * 1024 * 1024;

    public LargeFileScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        // The bound is inclusive: a file of exactly 10,485,760 bytes is kept.
        return info.getSize() >= MIN_SIZE;
    }

    @Override
    public void onLaunch() {
        showFiles(false, false, true, true, true);
    }
}
