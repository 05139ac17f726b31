/*
 * Keeps a day or night theme choice in shared preferences and restyles registered views to match
 * it. Each register method wraps views in a ViewTarget. It paints them with the saved theme when
 * applyImmediately is set, and stores the target when collectTargets is set. When a ThemeButton is
 * clicked, it flips the saved value, reapplies every stored target through notifyTargets, applies
 * an activity style and animates its icon. The stored target list and the two flags are state
 * shared by all register methods, so the flags must be set before registering.
 */
package app.themeswitch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

// Theme 0 is the day theme, theme 1 the night theme.
public class ThemeSwitcher {
    /**
     * Returned by getSavedTheme when nothing has been saved yet, so a fresh install starts on
     * theme 1.
     */
    public int defaultTheme = 1;
    public SharedPreferences preferences;
    public Activity activity;
    public boolean applyImmediately;
    /**
     * Targets are kept in registration order and never removed; notifyTargets restyles all of
     * them.
     */
    public List<ViewTarget> targets;
    public boolean collectTargets;

    /**
     * The five base colors are field initializers, so they are already set when the constructor
     * body copies them into the palette below.
     */
    public int noColor = 0xffffffff;
    public int grayColor = 0xffcccccc;
    public int blackColor = 0xff000000;
    public int darkColor = 0xff282828;
    public int lightColor = 0xfff4671e;

    public int textColorDay;
    public int textColorNight;

    public int backgroundDay;
    public int backgroundNight;

    public int viewBackgroundDay;
    public int viewBackgroundNight;

    public int tintDay;
    public int tintNight;

    public int accentDay;
    public int accentNight;

    public int progressDay;
    public int progressNight;

    public int checkedDay;
    public int checkedNight;

    public int altTextDay;
    public int altBackgroundDay;

    public int altTextNight;
    public int altBackgroundNight;
    public int nightIcon = R.drawable.night;
    public int dayIcon = R.drawable.day;

    public int cardBackgroundDay;
    public int cardBackgroundNight;


    /**
     * The passed id is not used; the views are always looked up by R.id.path, under root or in the
     * activity when root is null.
     */
    public void themePath(ViewGroup root, int id){

        addColorsForIds(root, 0xffbbbbbb, 0xffaaaaaa, R.id.path);


    }
    /**
     * The palette entries are copied by value. Reassigning accentDay later, for example, does not
     * change progressDay, which stays 0xfff4671e.
     */
    public ThemeSwitcher(Activity activity) {
        textColorDay = blackColor;
        textColorNight = noColor;

        backgroundDay = darkColor;
        backgroundNight = grayColor;

        viewBackgroundDay = noColor;
        viewBackgroundNight = darkColor;

        tintDay = textColorDay;
        tintNight = noColor;

        accentDay = lightColor;
        accentNight = noColor;

        progressDay = accentDay;
        progressNight = accentNight;

        checkedDay = 0xffcccccc;
        checkedNight = viewBackgroundNight;

        altTextDay = 0xff202020;
        altBackgroundDay = 0xffcccccc;

        altTextNight = 0xff151515;
        altBackgroundNight = 0xff393939;

        cardBackgroundDay = noColor;
        cardBackgroundNight = 0xff303030;

        targets = new ArrayList<ViewTarget>();
        applyImmediately = true;
        collectTargets = true;
        this.activity = activity;
        // Every instance opens the same private "set" file, so themes saved by one switcher are
        // read by all others.
        preferences = activity.getSharedPreferences("set", Context.MODE_PRIVATE);
    }

    public ThemeSwitcher tintView(ViewGroup root, int viewId) {
        List<View> views = new ArrayList<>();
        views.add(findView(root, viewId));
        ViewTarget colorTarget = new ColorTarget(checkedDay, checkedNight, views);
        if (this.applyImmediately) {
            colorTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(colorTarget);
        }
        return this;
    }
    /**
     * A null root means search the whole activity. The result is null when the id is absent, and
     * ViewTarget.applyTheme skips such entries.
     */
    public final View findView(ViewGroup root, int id) {
        if(root == null){
            return activity.findViewById(id);
        }
        return root.findViewById(id);
    }

    /**
     * Register methods call this on every immediate apply, so each one reads the current stored
     * value rather than a cached one.
     */
    public int getSavedTheme() {
        return preferences.getInt("themenew", defaultTheme);
    }



    /**
     * Any value other than 0 counts as night here, so an unexpected stored value yields
     * accentNight.
     */
    public int currentAccentColor() {
        return getSavedTheme() == 0 ? accentDay : accentNight;
    }

    /**
     * Collection is off while these targets are built. They are painted once, if applyImmediately
     * is on, but never stored, so notifyTargets will not restyle them later. Collection is turned
     * back on at the end even if it was off before the call.
     */
    public void applyToGroup(ViewGroup root){
        setCollecting(false);
        applyToViews(root, R.id.name);
        tintGroup(root, R.id.size, R.id.date);
        addColorsForGroup(root, viewBackgroundDay, viewBackgroundNight);
        tintView(root, R.id.div);
        setCollecting(true);
    }

    /**
     * apply() writes to disk in the background, but the in-memory value changes at once, so the
     * next getSavedTheme call already returns the new theme.
     */
    public void saveTheme(int theme) {
        preferences.edit().putInt("themenew", theme).apply();
    }

    public void setApplyImmediately(boolean applyImmediately) {
        this.applyImmediately = applyImmediately;
    }




    /**
     * Two independent targets are registered. The text view gets the alt text colors, and the view
     * at backgroundId gets the alt background colors. How each color is used depends on the view
     * type in ColorTarget.applyToView: a ViewGroup at backgroundId in night theme gets background
     * 0xff393939.
     */
    public ThemeSwitcher tintTextPair(ViewGroup root, int textId, int backgroundId) {
        List<View> views = new ArrayList<>();
        views.add(findView(root, textId));
        ViewTarget colorTarget = new ColorTarget(altTextDay, altTextNight, views);
        if (this.applyImmediately) {
            colorTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(colorTarget);
        }


        List<View> backgroundViews = new ArrayList<>();
        backgroundViews.add(findView(root, backgroundId));
        ViewTarget backgroundTarget = new ColorTarget(altBackgroundDay, altBackgroundNight, backgroundViews);
        if (this.applyImmediately) {
            backgroundTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(backgroundTarget);
        }


        return this;
    }

    /**
     * The night drawable is passed as the day resource, so in theme 0 the button shows the night
     * icon and in theme 1 the day icon.
     */
    public void bindThemeButton(int themeButton, View.OnClickListener onClickListener) {
        new ThemeButton(nightIcon, dayIcon, (ImageView) activity.findViewById(themeButton), onClickListener);
    }

    /**
     * Without a listener the button still toggles and saves the theme. The lookup is under the
     * given view instead of the activity.
     */
    public void bindThemeButtonView(int themeButton, View view) {
        new ThemeButton(nightIcon, dayIcon, (ImageView) view.findViewById(themeButton));
    }

    public static void animateIcon(final ThemeSwitcher themeSwitcher, final ImageView imageView, final int newIconRsId, final Animation.AnimationListener onComplete) {
        themeSwitcher.swapIconWithAnimation(imageView, newIconRsId, onComplete);
    }

    /**
     * The new image is set only once the dismiss animation ends, so the old icon stays visible
     * while it fades out. The caller's listener is attached to the show animation, so its
     * onAnimationEnd fires after the new icon has fully appeared.
     */
    public final void swapIconWithAnimation(final ImageView imageView, final int newIconRsId, final Animation.AnimationListener onComplete) {
        Animation dismissAnim = AnimationUtils.loadAnimation(activity, R.anim.dismiss);
        final Animation showAnim = AnimationUtils.loadAnimation(activity, R.anim.show);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(newIconRsId);
                showAnim.setAnimationListener(onComplete);
                imageView.startAnimation(showAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(dismissAnim);
    }

    /**
     * The theme is passed explicitly, so targets can be restyled before the new value is saved.
     */
    public void notifyTargets(int theme) {
        AdLogger.log("change");
        for (ViewTarget target : targets) {
            target.applyTheme(theme);
        }
    }

    public void setCollecting(boolean collect) {
        this.collectTargets = collect;
    }

    /**
     * Uses a null root, so the view is looked up in the whole activity.
     */
    public ThemeSwitcher visibilityFor(boolean dayStatus, boolean nightStatus, int layoutViewId) {
        addVisibility(dayStatus, nightStatus,null, layoutViewId);
        return this;
    }

    /**
     * Uses backgroundDay and backgroundNight, which the constructor sets to the dark and gray
     * colors. A themed ViewGroup in theme 0 gets 0xff282828.
     */
    public ThemeSwitcher tintGroup(ViewGroup layout, int... viewIds) {
        addColorsForIds(layout, backgroundDay, backgroundNight, viewIds);
        return this;
    }

    public ThemeSwitcher addVisibility(boolean dayStatus, boolean nightStatus, ViewGroup root, int viewId) {
        List<View> views = new ArrayList<>();
        views.add(findView(root, viewId));
        ViewTarget visibilityTarget = new VisibilityTarget(dayStatus, nightStatus, views);
        if (this.applyImmediately) {
            visibilityTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(visibilityTarget);
        }
        return this;
    }

    /**
     * Each id is looked up in the activity, and all views share one themed ColorTarget that reads
     * the palette fields at apply time.
     */
    public ThemeSwitcher applyToIds(int... ids) {
        applyToViews(null, ids);
        return this;
    }

    public ThemeSwitcher applyToViews(ViewGroup root, int... viewIds) {
        List<View> views = new ArrayList<>();
        for (int id : viewIds) {
            views.add(findView(root, id));
        }
        applyToViewArray(views.toArray(new View[0]));
        return this;
    }

    /**
     * The array is copied into a new list, so later changes to the caller's array do not affect
     * the stored target.
     */
    public ThemeSwitcher applyToViewArray(View... views2Color) {
        List<View> views = new ArrayList<>();
        for (View view : views2Color) {
            views.add(view);
        }
        ViewTarget colorTarget = new ColorTarget(views);
        if (this.applyImmediately) {
            colorTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(colorTarget);
        }
        return this;
    }

    /**
     * Unlike applyToViewArray, this builds a fixed-color target from the view background pair as
     * it stands now. A TextView passed here gets those colors as its text color.
     */
    public ThemeSwitcher applyToView(View view2Color) {
        addColorsForView(view2Color, viewBackgroundDay, viewBackgroundNight);
        return this;
    }

    public ThemeSwitcher addColorsForView(View view, int dayColor, int nightColor) {
        List<View> views = new ArrayList<>();
        views.add(view);
        ViewTarget colorTarget = new ColorTarget(dayColor, nightColor, views);
        if (this.applyImmediately) {
            colorTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(colorTarget);
        }
        return this;
    }

    public ThemeSwitcher addColorsForGroup(ViewGroup layout, int dayColor, int nightColor) {
        List<View> views = new ArrayList<>();
        views.add(layout);
        ViewTarget colorTarget = new ColorTarget(dayColor, nightColor, views);
        if (this.applyImmediately) {
            colorTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(colorTarget);
        }
        return this;
    }

    public ThemeSwitcher addColorsForIds(ViewGroup root, int dayColor, int nightColor, int... viewIds) {
        List<View> views = new ArrayList<>();
        for (int id : viewIds) {
            views.add(findView(root, id));
        }
        ViewTarget colorTarget = new ColorTarget(dayColor, nightColor, views);
        if (this.applyImmediately) {
            colorTarget.applyTheme(getSavedTheme());
        }
        if (this.collectTargets) {
            targets.add(colorTarget);
        }
        return this;
    }

    /**
     * A target is just a view list plus a rule for one view. Subclasses decide what "theme" means
     * for each view type.
     */
    public abstract class ViewTarget {

        public List<View> views = new ArrayList<View>();

        public void applyTheme(int theme) {
            for (View view : views) {
                // The log runs before the null check, so entries for missing views are logged too.
                AdLogger.log("change"+theme+view);
                if (view == null) {
                    continue;
                }
                applyToView(theme, view);
            }
        }

        public abstract void applyToView(int theme, View view);
    }

    /**
     * themed true means colors come from the switcher's palette fields, read each time a theme is
     * applied. themed false means the day and night pair fixed at construction is used.
     */
    public class ColorTarget extends ViewTarget {
        public int dayColor, nightColor;
        public boolean themed;


        public ColorTarget(int dayColor, int nightColor, List<View> views) {
            this.dayColor = dayColor;
            this.nightColor = nightColor;
            this.views = views;
            themed = false;
        }

        /**
         * dayColor and nightColor stay 0 here. They are never read, because every branch that uses
         * them is behind a themed check.
         */
        public ColorTarget( List<View> views) {

            this.views = views;
            themed = true;
        }






        @Override
        public void applyToView(int theme, View view) {

            // Order matters. SwitchCompat and AppCompatCheckBox are TextView subclasses and
            // CardView is a ViewGroup, so each must be tested before the broader type to escape
            // its branch. A SwitchCompat ends up unchanged in both modes.
            if (view instanceof SwitchCompat) {

                if(themed){
                    return;
                }

            } else if (view instanceof AppCompatCheckBox) {
                // Only themed checkboxes change, by swapping the whole button drawable. With fixed
                // colors a checkbox is left untouched.
                if(themed){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((AppCompatCheckBox) view).setButtonDrawable(theme == 0 ? activity.getResources().getDrawable(R.drawable.checkboxall, null) : activity.getResources().getDrawable(R.drawable.checkbox_b, null));
                    }
                }


            } else if (view instanceof TextView) {
                // Theme 0 uses the day value and any other value uses night: a themed TextView in
                // theme 0 gets 0xff000000, in theme 1 0xffffffff.
                if(themed){
                    ((TextView) view).setTextColor(theme == 0 ? textColorDay : textColorNight);
                }else {
                    ((TextView) view).setTextColor(theme == 0 ? dayColor : nightColor);
                }

            } else if (view instanceof CardView) {
                ((CardView) view).setCardBackgroundColor(theme == 0 ? cardBackgroundDay : cardBackgroundNight);
            } else if (view instanceof ViewGroup) {
                // CardView is matched above, so this covers other containers. Their background
                // color is replaced, not tinted.
                if(themed){
                    ((ViewGroup) view).setBackgroundColor(theme == 0 ? viewBackgroundDay : viewBackgroundNight);
                }else {
                    ((ViewGroup) view).setBackgroundColor(theme == 0 ? dayColor : nightColor);
                }

            } else if (view instanceof ImageView) {
                // Image tinting needs API 21 or later; on older devices the image is left as is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if(themed){
                        ((ImageView) view).setImageTintList(ColorStateList.valueOf(theme == 0 ? tintDay : tintNight));
                    }else {
                        ((ImageView) view).setImageTintList(ColorStateList.valueOf(theme == 0 ? dayColor : nightColor));
                    }

                }
            } else if (view instanceof ProgressBar) {
                // Only the indeterminate tint is set, so a determinate ProgressBar's progress
                // drawable is not changed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if(themed){
                        ((ProgressBar) view).setIndeterminateTintList(ColorStateList.valueOf(theme == 0 ? progressDay : progressNight));
                    }else {
                        ((ProgressBar) view).setIndeterminateTintList(ColorStateList.valueOf(theme == 0 ? dayColor : nightColor));
                    }

                }
            }else if (view instanceof CircularProgressBar) {

                // Themed progress colors come from progressDay and progressNight, which start
                // equal to the accent colors.
                if(themed){
                    ((CircularProgressBar) view).setColor(theme == 0 ? progressDay : progressNight);
                }else {

                    ((CircularProgressBar) view).setColor(theme == 0 ? dayColor : nightColor);
                }


            }
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so hidden views also give up their layout space.
     */
    public class VisibilityTarget extends ViewTarget {
        public boolean visibleDay, visibleNight;

        public VisibilityTarget(boolean visibleDay, boolean visibleNight, List<View> views) {
            this.visibleDay = visibleDay;
            this.visibleNight = visibleNight;
            this.views = views;
        }

        @Override
        public void applyToView(int theme, View view) {
            if (view != null) {
                view.setVisibility((theme == 0 ? visibleDay : visibleNight) ? View.VISIBLE : View.GONE);
            }
        }

    }

    public class ThemeButton {
        /**
         * These initial values are always replaced, because both constructors assign the resource
         * ids.
         */
        public int dayResId = nightIcon, nightResId = dayIcon;
        public ImageView icon;
        public View.OnClickListener clickListener;

        public ThemeButton(int dayResId, int nightResId, ImageView imageView, View.OnClickListener clickListener) {
            this.dayResId = dayResId;
            this.nightResId = nightResId;
            this.icon = imageView;
            this.clickListener = clickListener;
            bindIcon();
        }

        public ThemeButton(int dayResId, int nightResId, ImageView imageView) {
            this.dayResId = dayResId;
            this.nightResId = nightResId;
            this.icon = imageView;
            bindIcon();

        }

        /**
         * If the stored theme is neither 0 nor 1, no icon is set, but the click listener is still
         * installed.
         */
        public void bindIcon() {
            int savedTheme = getSavedTheme();
            if (savedTheme == 0) {
                icon.setImageResource(dayResId);
            } else if (savedTheme == 1) {
                icon.setImageResource(nightResId);
            }
            icon.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The old value is captured before saving, and it decides the new theme, the
                      // style and the next icon. Any non-zero value switches to 0.
                      final int savedTheme = getSavedTheme();
                      int nextTheme = savedTheme == 0 ? 1 : 0;
                      // Targets are restyled first, then the value is saved, and only then is the
                      // external listener called. A listener that calls getSavedTheme therefore
                      // sees the new theme.
                      notifyTargets(nextTheme);
                      saveTheme(nextTheme);
                      // With force set to true, the style overrides attributes already in the
                      // theme. Moving from 0 to 1 applies AppTheme2, and any other move applies
                      // AppTheme_black.
                      activity.getTheme().applyStyle(savedTheme == 0 ? R.style.AppTheme2 : R.style.AppTheme_black, true);
                      if (clickListener != null) {
                          clickListener.onClick(icon);
                      }
                      // Moving from 0 to 1 animates to the night-side resource, which is the day
                      // drawable as bindThemeButton passes them. The completion callbacks are
                      // empty.
                      animateIcon(ThemeSwitcher.this, icon, savedTheme == 0 ? nightResId : dayResId, new Animation.AnimationListener() {
                          @Override
                          public void onAnimationStart(Animation animation) {

                          }

                          @Override
                          public void onAnimationEnd(Animation animation) {

                          }

                          @Override
                          public void onAnimationRepeat(Animation animation) {

                          }
                      });
                  }
              }
            );
        }
    }
}
