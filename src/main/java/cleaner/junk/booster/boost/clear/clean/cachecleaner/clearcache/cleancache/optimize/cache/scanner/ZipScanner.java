/*
 * Card for archives: accept matches only the ARCHIVE category type, ignoring the path, and
 * onLaunch shares DocScanner's showFiles flags.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner;

import android.content.Context;

import app.common.FileCategories;
import app.common.FileInfo;
import app.junk.item.FileCard;

/**
 * Archives.
 */
public class ZipScanner extends FileCard {

    public ZipScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        // The caller decides the type; in the tests, "Backup/old.zip" lands here.
        return type == FileCategories.ARCHIVE;
    }

    @Override
    public void onLaunch() {
        showFiles(false, false, false, true, true);
    }
}
