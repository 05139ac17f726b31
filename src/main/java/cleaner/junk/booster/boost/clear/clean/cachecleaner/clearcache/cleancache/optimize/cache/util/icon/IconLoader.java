package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.icon;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an app icon into a view through Glide. The model is one the project's Glide module
 * registers (AppIconModel or ApplicationInfo), or any model Glide itself knows.
 */
public class IconLoader {

    public static void load(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(model).into(imageView);
    }
}
