/*
 * Stand-in for the badge library's QBadgeView (q.rorbin:badgeview, not served here): a small
 * working view that draws a number or text in a coloured bubble over its target view.
 */
package widget.badge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BadgeView extends View implements BadgeBase {
    public int number;
    public String text;
    public boolean useNumber;
    public boolean exactMode;
    public boolean showShadow = true;
    public int badgeGravity = Gravity.END | Gravity.TOP;
    public float offsetX;
    public float offsetY;
    public int backgroundColor = 0xFFE84E40;
    public View target;

    public Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bubble = new RectF();

    public BadgeView(Context context) {
        super(context);
        offsetX = dp(1);
        offsetY = dp(1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The text drawn in the bubble: null draws nothing, "" a plain dot.
     */
    public String getDisplayText() {
        if (!useNumber) {
            return text;
        }
        if (number < 0) {
            return "";
        }
        if (number == 0) {
            return null;
        }
        if (number > 99 && !exactMode) {
            return "99+";
        }
        return String.valueOf(number);
    }

    @Override
    public BadgeBase setExactMode(boolean exact) {
        exactMode = exact;
        invalidate();
        return this;
    }

    @Override
    public BadgeBase setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public BadgeBase setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public BadgeBase setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public BadgeBase setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public BadgeBase setBadgeNumber(int number) {
        this.number = number;
        useNumber = true;
        invalidate();
        return this;
    }

    @Override
    public BadgeBase setBadgeText(String text) {
        this.text = text;
        useNumber = false;
        invalidate();
        return this;
    }

    /**
     * Wraps the target in a frame that takes the target's place and size, and lays this view over
     * it. In a RelativeLayout the frame takes the target's id, so sibling rules still apply.
     */
    @Override
    public BadgeBase bindTarget(View target) {
        if (target == null) {
            return this;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.target = target;
        ViewParent parent = target.getParent();
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            if (group instanceof RelativeLayout) {
                container.setId(target.getId());
            }
            group.addView(container, index, params);
            container.addView(target);
            container.addView(this);
        }
        invalidate();
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        String shown = getDisplayText();
        if (shown == null) {
            return;
        }
        float w;
        float h;
        if (shown.length() == 0) {
            w = h = dp(10);
        } else {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            h = (fm.descent - fm.ascent) + dp(4);
            w = Math.max(h, textPaint.measureText(shown) + dp(10));
        }
        int gravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - w) / 2;
                break;
            default:
                left = getWidth() - offsetX - w;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - offsetY - h;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - h) / 2;
                break;
            default:
                top = offsetY;
        }
        bubble.set(left, top, left + w, top + h);
        bubblePaint.setColor(backgroundColor);
        if (showShadow) {
            bubblePaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            bubblePaint.clearShadowLayer();
        }
        canvas.drawRoundRect(bubble, h / 2, h / 2, bubblePaint);
        if (shown.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(shown, bubble.centerX(), bubble.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /**
     * Sized exactly like the target; the badge covers the same area.
     */
    public static class BadgeContainer extends FrameLayout {
        public BadgeContainer(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View targetView = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (!(getChildAt(i) instanceof BadgeView)) {
                    targetView = getChildAt(i);
                }
            }
            if (targetView == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            targetView.measure(widthMeasureSpec, heightMeasureSpec);
            int w = targetView.getMeasuredWidth();
            int h = targetView.getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof BadgeView) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                }
            }
            setMeasuredDimension(w, h);
        }
    }
}
