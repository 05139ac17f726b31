/*
 * Hands a video file at a path to whatever app can view video content.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util;

import android.content.Context;
import android.content.Intent;

import app.common.FileActions;

import java.io.File;

public class ScanConstants {
    /**
     * Plays the video at the given path in the user's video player.
     */
    public static void playVideo(Context context, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileActions.getUri(context, new File(source)), "video/*");
        // The grant lets the receiving player read the URI built from the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles the intent, startActivity throws and the call just returns.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
