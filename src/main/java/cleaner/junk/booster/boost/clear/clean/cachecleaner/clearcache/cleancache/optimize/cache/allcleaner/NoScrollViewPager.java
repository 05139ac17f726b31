/*
 * A ViewPager that ignores swipe paging while swipeLocked is true, which is the default. Both
 * touch hooks then return false, so the pager neither intercepts nor consumes touches and its
 * children still receive them. Setting swipeLocked to false restores the usual ViewPager touch
 * handling.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean swipeLocked = true;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (swipeLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeLocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
