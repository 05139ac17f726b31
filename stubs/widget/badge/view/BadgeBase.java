/*
 * Stand-in for the badge library's Badge interface (q.rorbin:badgeview, not served here): the
 * members the app calls, under their library names.
 */
package widget.badge.view;

import android.view.View;

public interface BadgeBase {
    /**
     * Exact mode shows any number; otherwise numbers above 99 show as "99+".
     */
    BadgeBase setExactMode(boolean exact);

    BadgeBase setShowShadow(boolean showShadow);

    /**
     * Where on the target the badge sits, as Gravity flags, e.g. Gravity.BOTTOM | Gravity.START.
     */
    BadgeBase setBadgeGravity(int gravity);

    /**
     * Distance from the target's edges named by the gravity, in dp when isDpValue, else in px.
     */
    BadgeBase setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /**
     * Puts the badge over the target view.
     */
    BadgeBase bindTarget(View target);

    BadgeBase setBadgeBackgroundColor(int color);

    /**
     * 0 hides the badge, a negative number shows a plain dot.
     */
    BadgeBase setBadgeNumber(int number);

    /**
     * null hides the badge, "" shows a plain dot.
     */
    BadgeBase setBadgeText(String text);
}
