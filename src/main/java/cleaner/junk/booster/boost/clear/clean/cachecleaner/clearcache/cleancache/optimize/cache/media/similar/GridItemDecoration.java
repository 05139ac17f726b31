package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import android.content.Context;

import app.common.widget.DividerDecoration;

/**
 * The confirm grid's lines between tiles: the file screen's grid divider, without the outer frame.
 */
public class GridItemDecoration extends DividerDecoration {

    public GridItemDecoration(Context context, int spanCount, int color) {
        super(context, spanCount, color, false);
    }
}
