/*
 * Keeps the files that sit inside a .thumbnails folder anywhere in the FileCard walk. onLaunch
 * hands them to the no-select clean screen under the category "thumb".
 */
package app.junk.item;

import android.content.Context;

import app.common.FileInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.CommonCleanNoNeedSelectActivity;

/**
 * Thumbnail caches: the files of the .thumbnails folders, cleaned all at once.
 */
public class ThumbnailType extends FileCard {

    public ThumbnailType(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        // The path is lowercased, so ".Thumbnails" matches too. Both slashes require a whole
        // folder name with something beneath it.
        return info.getPath().toLowerCase().contains("/.thumbnails/");
    }

    @Override
    public void onLaunch() {
        CommonCleanNoNeedSelectActivity.setCleanData(items, this);
        CommonCleanNoNeedSelectActivity.setCategory("thumb");
    }

    @Override
    public Class getTargetActivity() {
        return CommonCleanNoNeedSelectActivity.class;
    }
}
