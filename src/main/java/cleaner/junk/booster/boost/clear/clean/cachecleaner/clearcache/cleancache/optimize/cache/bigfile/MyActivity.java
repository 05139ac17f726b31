/*
 * Base activity whose onCreate sets the theme, window mode and layout in the order Android
 * requires. Subclasses then get helpers for setting text, theming views by id, a circular reveal
 * and comparing longs. A single ThemeSwitcher created in onCreate holds the saved theme and serves
 * every theming helper, so those helpers can only run after onCreate. Subclasses pick the layout
 * through getLayoutId and whether the status bar stays through keepStatusBar.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import app.themeswitch.ThemeSwitcher;
import app.scroll.ScrollElevationHelper;

public abstract class MyActivity extends AppCompatActivity

{
    /**
     * Null until onCreate runs, so every theming helper and every getSavedTheme call must come
     * after super.onCreate.
     */
    public ThemeSwitcher themeHelper;

    /**
     * The view must exist in the current layout and be a TextView, or the cast or the setText call
     * throws.
     */
    public void setTextResource(int viewId, int resId) {
        ((TextView)findViewById(viewId)).setText(resId);
    }

    /**
     * Keeps the last id passed to setTitleResource and stays 0 until that method is called.
     */
    public int titleResId;

    public void setTitleResource(int resId) {
        ((TextView)findViewById(R.id.title)).setText(resId);
        titleResId = resId;
    }

    /**
     * A subclass that returns false skips both setTheme calls and keeps whatever theme the
     * activity already has.
     */
    public boolean shouldApplyTheme() { return true;}


    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.themeHelper = new ThemeSwitcher(this);
        if(shouldApplyTheme()) {
            // A saved value of 0 picks AppTheme and any other value picks AppTheme_black. This has
            // to happen before setContentView so the inflated views use the chosen theme.
            if (this.themeHelper.getSavedTheme() == 0) {
                this.setTheme(R.style.AppTheme);
            } else {
                this.setTheme(R.style.AppTheme_black);
            }
        }
        if (!this.keepStatusBar()) {

            // Window features must be requested before setContentView, which comes later in this
            // method.
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            int currentAPIVersion;
            currentAPIVersion = Build.VERSION.SDK_INT;
            // Starts from the decor view's current flags and ORs new ones in, so flags that are
            // already set stay set.
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            // On API 16 and up this adds fullscreen; from API 18 it also adds immersive sticky, so
            // the bars stay hidden and only appear briefly after a swipe.
            if (currentAPIVersion >= Build.VERSION_CODES.HONEYCOMB) {
                if (currentAPIVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;

                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                }
            }
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }

        // The layout comes from the subclass, and every later id lookup depends on it.
        setContentView(getLayoutId());

        // Runs after setContentView so the ids it names can be found in the inflated layout.
        applyThemeColors();






    }

    public void applyThemeColors() {
        this.themeHelper.addColorsForIds(null,-328966,-14342875,new int[]{ R.id.bigfileresult});
        this.themeHelper.applyToIds(new int[]{ R.id.result_ok });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Returns true to leave the status bar shown instead of switching to fullscreen. */
    public abstract boolean keepStatusBar();
    /**
     * The layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Themes a fixed list of ids shared by several screens. It also links scrolling of
     * R.id.recycleview to the title bar and its divider.
     */
    public void applyViewThemes() {
        ScrollElevationHelper.bindScrollEffect(this, R.id.titlebarc, R.id.recycleview, R.id.titlediv);

        this.themeHelper.applyToIds(new int[]{R.id.activityback, R.id.activityback2, R.id.back, R.id.title, R.id.sort, R.id.searchbutton, R.id.titlebarc,
                R.id.cancelsearchbutton, R.id.searchrecycle });


        this.themeHelper.applyToIds(new int[]{R.id.deletepanel, R.id.cleanimg});

        this.themeHelper.applyToIds(new int[]{R.id.recycleview});

        this.themeHelper.applyToIds( new int[]{R.id.lv_similar_pic});

        this.themeHelper.tintTextPair(this.findViewById(R.id.mydivider), R.id.divider1, R.id.divider2);
        this.themeHelper.addColorsForIds(null, -1, -15132391, new int[]{R.id.titlediv});
        this.themeHelper.visibilityFor(true, false, R.id.searchedittext);
        this.themeHelper.visibilityFor(false,true, R.id.searchedittext_black);
        this.themeHelper.applyToIds(new int[]{R.id.allframe, R.id.lv_similar_pic, R.id.selectedlist});
        this.themeHelper.applyToIds(new int[]{R.id.autot, R.id.lv_similar_pic, R.id.selectedlist});
        this.themeHelper.applyToIds(new int[]{ R.id.confirmtt });
        // This view is only in some layouts, so the null check skips the button on screens that
        // lack it. The light theme gets the gray drawable and any other theme gets the night
        // background color.
        if (this.findViewById(R.id.greyconfirmbutton) != null) {
            if (this.themeHelper.getSavedTheme() == 0) {
                this.findViewById(R.id.greyconfirmbutton).setBackgroundResource(R.drawable.gray_button_background);
            }
            else {
                this.findViewById(R.id.greyconfirmbutton).setBackgroundColor(this.themeHelper.viewBackgroundNight);
            }
        }

        this.themeHelper.applyToIds(new int[]{ R.id.checkall });
        this.themeHelper.applyToIds(new int[]{R.id.file_sub_recycleview });

        this.themeHelper.applyToIds(new int[]{R.id.sub_recycleview});

        this.themeHelper.applyToIds(new int[]{R.id.checkall});

        this.themeHelper.applyToIds(new int[]{R.id.selected_confirm_recycleview});

        this.themeHelper.applyToIds(new int[]{R.id.recyclerView});
        this.themeHelper.applyToIds(new int[]{R.id.viewpager});


    }

    public void setTextById(final int viewId, final String text) {
        ((TextView)this.findViewById(viewId)).setText(text);
    }

    /**
     * Writes the size as text produced by DateFormatter.formatSize instead of a raw number of
     * bytes.
     */
    public void setFileSizeText(final int viewId, final long size) {
        ((TextView)this.findViewById(viewId)).setText(DateFormatter.formatSize(this, size));
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void revealView(final View view, final Animator.AnimatorListener animatorListener) {
        // Below Lollipop this returns at once, leaving the view's visibility unchanged and never
        // calling the listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // The circle grows from the bottom centre out to the view's diagonal, which reaches
            // every corner. For a 300 by 400 view it starts at (150, 400) and ends at radius 500.
            final Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight(), 0.0f, (float)Math.hypot(view.getWidth(), view.getHeight()));
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            circularReveal.setDuration(800L);
            ((ViewGroup)view.getParent()).setVisibility(View.VISIBLE);
            circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
            circularReveal.addListener(animatorListener);
            circularReveal.start();
        }
        catch (Exception ex) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            ((ViewGroup)view.getParent()).setVisibility(View.VISIBLE);
            // If the reveal fails, the view is shown without animation and the listener is still
            // told the animation ended, with a null animator.
            animatorListener.onAnimationEnd(null);
        }
    }

    /**
     * Returns -1, 0 or 1. Unlike (int)(a - b), it cannot overflow or truncate when two long sizes
     * differ by more than the int range.
     */
    public int compareValues(final long a, final long b) {
        int result;
        if (a < b) {
            result = -1;
        }
        else if (a == b) {
            result = 0;
        }
        else {
            result = 1;
        }
        return result;
    }





}
