/*
 * Card for screenshots: accept keeps images whose lower-cased path contains "/screenshot", and
 * onLaunch passes showFiles the same flags as the two video cards.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner;

import android.content.Context;

import app.common.FileCategories;
import app.common.FileInfo;
import app.junk.item.FileCard;

/**
 * Screenshots: pictures in a folder named for screenshots.
 */
public class ScreenshotScanner extends FileCard {

    public ScreenshotScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        // Lower-casing first lets "/Pictures/Screenshots/shot.png" match.
        return type == FileCategories.IMAGE && info.getPath().toLowerCase().contains("/screenshot");
    }

    @Override
    public void onLaunch() {
        showFiles(true, false, false, true, false);
    }
}
