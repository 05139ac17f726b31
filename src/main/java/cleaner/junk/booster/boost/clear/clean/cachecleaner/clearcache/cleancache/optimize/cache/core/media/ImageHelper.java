package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows pictures, GIFs and video frames in a plain ImageView.
 */
public class ImageHelper {
    /**
     * Whether the preview currently shows its bars.
     */
    public static boolean barsShown;

    public static void loadImage(Context context, ImageView view, String path) {
        Glide.with(context).load(path).into(view);
    }
}
