/*
 * Card for videos whose path has a DCIM folder; VideoAppScanner takes the rest, and onLaunch uses
 * the same flags as that card.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner;

import android.content.Context;

import app.common.FileCategories;
import app.common.FileInfo;
import app.junk.item.FileCard;

/**
 * Camera videos: videos under DCIM.
 */
public class VideoSystemScanner extends FileCard {

    public VideoSystemScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        // Example: "/sdcard/DCIM/Camera/camera.mp4" lower-cases to contain "/dcim/", so it is
        // accepted.
        return type == FileCategories.VIDEO && info.getPath().toLowerCase().contains("/dcim/");
    }

    @Override
    public void onLaunch() {
        showFiles(true, false, false, true, false);
    }
}
