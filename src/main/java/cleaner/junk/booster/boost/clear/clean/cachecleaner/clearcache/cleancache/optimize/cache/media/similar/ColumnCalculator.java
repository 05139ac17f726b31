package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import android.content.Context;

/**
 * The side of a tile of the three-column confirm grid, in pixels.
 */
public class ColumnCalculator {
    public static final int COLUMNS = 3;

    public static int calculate(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
    }
}
