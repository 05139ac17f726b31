/*
 * Card for blurry photos, built in two passes: the inherited scan collects images through accept,
 * then runTask reads each one with CleanController and keeps only those whose definition score is
 * under BLUR_DEFINITION, rebuilding the result summary from the survivors.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.photo;

import android.content.Context;

import app.common.FileCategories;
import app.common.FileInfo;
import app.junk.item.FileCard;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.BitmapBO;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.CleanController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Blurry photos: the pictures whose sharpness (see CleanController) is below BLUR_DEFINITION.
 * They open in the file screen's picture grid, like the other picture cards.
 */
public class BlurPhotosScanner extends FileCard {
    /**
     * Strict threshold: a score of 99.9 is blurry, 100 is not.
     */
    public static final double BLUR_DEFINITION = 100;

    public BlurPhotosScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return type == FileCategories.IMAGE;
    }

    @Override
    public void runTask(ExecutorService executorService) {
        super.runTask(executorService);
        List<FileInfo> blurred = new ArrayList<>();
        for (FileInfo info : items) {
            // A picture that cannot be read comes back null and is dropped, not counted as blurry.
            BitmapBO picture = CleanController.readPicture(info);
            if (picture != null && picture.definition < BLUR_DEFINITION) {
                blurred.add(info);
            }
        }
        items = blurred;
        // Rebuilt from the filtered list so count and total size cover only the blurred photos.
        setScanResult(new FileInfo.ScanSummary(items));
    }

    @Override
    public void onLaunch() {
        showFiles(true, false, false, true, false);
    }
}
