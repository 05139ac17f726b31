/*
 * RelativeLayout that measures itself square, using the width it is offered for both sides. Every
 * measure pass logs the raw measure specs through AdLogger.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is used here; the mode is ignored.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The logged values are packed measure specs, so each one holds both a mode and a size.
        AdLogger.log("w="+widthMeasureSpec + "h="+heightMeasureSpec);
        // The super.onMeasure call below sets the final size again. With an exact 300 width spec,
        // the children are measured in 300 by 300 and the layout ends up 300 by 300.
        this.setMeasuredDimension(size, size);
        // Height is measured with the width spec to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


}
