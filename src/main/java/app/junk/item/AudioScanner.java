/*
 * A FileCard that keeps files whose FileCategories type is AUDIO and opens them through showFiles
 * when launched.
 */
package app.junk.item;

import android.content.Context;

import app.common.FileCategories;
import app.common.FileInfo;

/**
 * Audio files.
 */
public class AudioScanner extends FileCard {

    public AudioScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return type == FileCategories.AUDIO;
    }

    @Override
    public void onLaunch() {
        showFiles(false, true, false, true, true);
    }
}
