/*
 * Shows the clipboard texts held in the shared static clipTexts list in a RecyclerView, with a
 * count badge, and lets the user clear them all from both the list and the system clipboard.
 * onCreate wires the buttons, sorts the static clipItems by size, binds clipTexts through
 * setupRecycler and updateBadgeCount, then schedules ad setup. Clearing runs
 * clearClipboardWithAnimation, which empties the list, blanks the system clipboard, refreshes
 * adapter and badge, then reveals a result panel with a Lottie animation. Every exit path goes
 * through finishWithAd, which closes the screen and may show a loaded interstitial.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import app.ads.AdIds;
import app.ads.BannerAd;
import app.ads.NativeAdLoader;
import app.junk.item.DefaultScanner;
import app.junk.item.JunkItemView;
import app.junk.item.process.ClipEntry;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import widget.badge.view.BadgeBase;
import widget.badge.view.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowClipBoardActivity extends MyActivity {
    /**
     * Static and possibly null; when set, clearing marks it checked.
     */
    public static DefaultScanner clipboardCard;
    public static List<ClipEntry> clipItems = new ArrayList<>();
    /**
     * Static list shared across instances; the adapter is built over this same list, so clearing
     * it in place and notifying the adapter empties the screen.
     */
    public static List<CharSequence> clipTexts = new ArrayList<>();
    public ClipListAdapter adapter;
    public BadgeBase badgeView;
    public NativeAdLoader nativeAdLoader;
    public InterstitialAd interstitialAdFirst, interstitialAdSecond;


    /**
     * Work runs 50 ms later on a Handler made on the calling thread, so ad setup happens after
     * onCreate has returned and the layout views exist.
     */
    public final void initAds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(ShowClipBoardActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);
                nativeAdLoader = new NativeAdLoader(ShowClipBoardActivity.this, R.id.adviewresult, "YOUR_NATIVE_AD_UNIT_ID", R.layout.nativeadbig,
                        new NativeAdLoader.AdFailedCallback() {
                    @Override
                    public void onAdFailed() {

                    }
                });
                nativeAdLoader.loadAdIfAllowed();
                // The banner is attached to the parent of the recycleview, so that view must exist
                // by the time this runs.
                new BannerAd(ShowClipBoardActivity.this, "YOUR_BANNER_AD_UNIT_ID", R.id.subbottomad, AdSize.SMART_BANNER, (ViewGroup) findViewById(R.id.recycleview).getParent(), true).load();
                interstitialAdFirst = new InterstitialAd(ShowClipBoardActivity.this);
                interstitialAdFirst.setAdUnitId(AdIds.adUnitId);
                interstitialAdFirst.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.log("ad1loaded");
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                // Both interstitials are built and given listeners, but a request is made only
                // when MainActivity2.adsDisabled is false; otherwise isLoaded stays false and
                // finishWithAd shows nothing.
                if (!MainActivity2.adsDisabled) interstitialAdFirst.loadAd(new AdRequest.Builder().build());
                interstitialAdSecond = new InterstitialAd(ShowClipBoardActivity.this);
                interstitialAdSecond.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                interstitialAdSecond.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.log("ad2loaded");
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                if (!MainActivity2.adsDisabled) interstitialAdSecond.loadAd(new AdRequest.Builder().build());
            }
        }, 50);
    }

    /**
     * With an empty list the badge is cleared and the delete text is hidden; a null list leaves
     * both untouched.
     */
    public final void updateBadgeCount() {
        if (clipTexts != null) {
            if (clipTexts.size() > 0) {
                setBadgeCount(clipTexts.size());
            } else {
                setBadgeCount(0);
                findViewById(R.id.deletetext).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The badge is created and bound to badgecontainer only on the first call, then reused. For
     * example, count 3 shows an opaque coloured badge with 3 and a shadow, and count 0 clears the
     * text.
     */
    public final void setBadgeCount(final int count) {
        if (badgeView == null) {
            badgeView = new BadgeView(this);
            badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.START);
            badgeView.setGravityOffset(0, 0, true);
            badgeView.bindTarget(findViewById(R.id.badgecontainer));
        }
        if (count != 0) {
            badgeView.setShowShadow(true);
            badgeView.setBadgeBackgroundColor(0xfff4671e);
            badgeView.setBadgeNumber(count);
        } else {
            badgeView.setShowShadow(false);
            badgeView.setBadgeText("");
            // This int has a zero alpha byte in Android's ARGB colour format, so the empty badge's
            // background is fully transparent.
            badgeView.setBadgeBackgroundColor(0xffffff);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = findViewById(R.id.recycleview);

        // Clearing starts only when there is at least one clipboard text, so an empty list ignores
        // taps.
        findViewById(R.id.bottomcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clipTexts != null && clipTexts.size() > 0) {
                    runClearAnimation(ShowClipBoardActivity.this);
                }
            }
        });

        findViewById(R.id.searchbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ShowClipBoardActivity.this);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAd();
            }
        });

        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAd();
            }
        });

        // The search button is hidden here even though it has a click listener above.
        findViewById(R.id.bottominfo).setVisibility(View.INVISIBLE);
        findViewById(R.id.searchbutton).setVisibility(View.INVISIBLE);
        findViewById(R.id.sort).setVisibility(View.INVISIBLE);

        Collections.sort(clipItems, new Comparator<ClipEntry>() {
            @Override
            public int compare(ClipEntry lhs, ClipEntry rhs) {
                // The negated comparison puts the largest size first. The sort works in place on
                // the shared static clipItems.
                return -ShowClipBoardActivity.this.compareValues(lhs.getSize(), rhs.getSize());
            }
        });

        // Must run after setContentView in the superclass, since it looks up recycleview and
        // badgecontainer.
        loadClipItems(clipTexts);

        setTitleResource(R.string.clip);
        initAds();
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        applyViewThemes();
    }

    // Leaves the screen and shows whichever interstitial is loaded, if the ad counter allows it.
    public void finishWithAd() {
        finish();
        // finish() is called first, so the interstitial opens over the closing screen. The first
        // ad is preferred; the second is shown only if the first is not loaded, and
        // AdIds.markFailed runs just before whichever show call is made.
        if (AdIds.getState() > 0) {
            if (interstitialAdFirst != null && interstitialAdFirst.isLoaded()) {
                AdIds.markFailed();
                interstitialAdFirst.show();
            } else if (interstitialAdSecond != null && interstitialAdSecond.isLoaded()) {
                AdIds.markFailed();
                interstitialAdSecond.show();
            }
        }
    }

    /**
     * Empties the system clipboard by setting an empty plain-text clip; a missing ClipboardManager
     * skips this, and any exception thrown by setPrimaryClip is swallowed.
     */
    public void clearClipboard() {
        ClipboardManager mgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (mgr != null) {
            try {
                mgr.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {

            }
        }
    }

    public final void onSearch() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bigfile_showapps;
    }

    public final void clearClipboardWithAnimation() {
        // clipboardCard is static and may be null. When it is set, it is marked checked before the
        // clipboard is cleared.
        final JunkItemView junkItemView = clipboardCard;
        if (junkItemView != null) {
            junkItemView.setChecked(true);
        }
        // The list is cleared before notifyDataSetChanged so the adapter redraws as empty, and
        // before updateBadgeCount so the badge goes to zero and the delete text is hidden.
        clipTexts.clear();
        clearClipboard();
        adapter.notifyDataSetChanged();
        updateBadgeCount();
        final LottieAnimationView viewById = findViewById(R.id.lottieviewresult);
        // The result animation stays hidden while bigfileresult is revealed and is shown only in
        // onAnimationEnd.
        viewById.setVisibility(View.INVISIBLE);
        revealView(findViewById(R.id.bigfileresult), new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final LottieAnimationView lottieAnimationView = ShowClipBoardActivity.this.findViewById(R.id.lottieviewresult);
                lottieAnimationView.setVisibility(View.VISIBLE);
                // The result animation is enlarged to a centred 300dp square only when there is no
                // native ad loader or no ad is showing.
                if (ShowClipBoardActivity.this.nativeAdLoader == null || !ShowClipBoardActivity.this.nativeAdLoader.isLoaded()) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300, ShowClipBoardActivity.this), DateFormatter.dpToPx(300, ShowClipBoardActivity.this));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    lottieAnimationView.setLayoutParams(layoutParams);
                }
                // Plays at 1.7 times normal speed.
                lottieAnimationView.setSpeed(1.7f);
                lottieAnimationView.playAnimation();
                // On API level 22 and below, the native ad view is hidden when the reveal starts
                // and shown again when it ends.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) ShowClipBoardActivity.this.findViewById(R.id.adviewresult).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) ShowClipBoardActivity.this.findViewById(R.id.adviewresult).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The list passed in is the one the adapter reads, and the badge count is taken from
     * clipTexts, not from this argument.
     */
    public void loadClipItems(List<CharSequence> items) {
        setupRecycler(items, findViewById(R.id.recycleview), new int[]{0});
        updateBadgeCount();
    }

    /**
     * Theming is applied to each row's all2 group with collecting switched off for that call, and
     * collecting is set back to true afterwards regardless of its earlier value.
     */
    public void bindItem(ClipViewHolder vh, CharSequence item, boolean animate) {
        ((TextView) vh.getView(R.id.name)).setText(item);
        final ViewGroup viewById = (ViewGroup) vh.getView(R.id.all2);
        themeHelper.setCollecting(false);
        themeHelper.applyToGroup(viewById);
        themeHelper.setCollecting(true);
    }

    /**
     * Replaces the adapter field each call, and the new adapter is set on the recycleview looked
     * up by id. Every row uses the clip_item layout with a single view type 1 and is bound through
     * bindItem.
     */
    public ClipListAdapter setupRecycler(List<CharSequence> items, final RecyclerView recyclerView, int[] clicks) {
        adapter = new ClipListAdapter<CharSequence>(this, items) {
            @Override
            public void bindItem(int position, ClipViewHolder holder, CharSequence item) {
                ShowClipBoardActivity.this.bindItem(holder, item, true);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.clip_item;
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        };
        ((RecyclerView) findViewById(R.id.recycleview)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.recycleview)).setAdapter(ShowClipBoardActivity.this.adapter);

        return adapter;
    }

    /**
     * Static entry used by the bottomcard click listener; it just forwards to the instance's
     * clearClipboardWithAnimation.
     */
    public static void runClearAnimation(ShowClipBoardActivity act) {
        act.clearClipboardWithAnimation();
    }

    /**
     * Static entry used by the search button listener; it forwards to onSearch, whose body is
     * empty.
     */
    public static void startSearch(ShowClipBoardActivity act) {
        act.onSearch();
    }

    @Override
    public boolean keepStatusBar() {
        return true;
    }
}
