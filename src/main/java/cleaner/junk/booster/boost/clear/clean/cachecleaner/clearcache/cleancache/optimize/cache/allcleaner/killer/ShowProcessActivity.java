/*
 * Lists the processes held in a static list, all preselected, so the user can kill the selected
 * ones and then see a result animation, with banner, native and interstitial ads around it.
 * onCreate sorts the shared list, hands it to a RecyclerView adapter and schedules ad setup. Row
 * check boxes add and remove entries in selectedApps, and each change refreshes the count badge. A
 * click on the bottom card runs killProcesses, which kills packages on a background thread and
 * then reveals the result panel. Every exit path goes through closeWithAd, which finishes the
 * activity and may show a loaded interstitial.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.killer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import app.ads.AdIds;
import app.ads.BannerAd;
import app.ads.NativeAdLoader;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.icon.IconLoader;
import app.junk.item.process.ClipEntry;
import app.junk.item.process.CleanState;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import widget.badge.view.BadgeBase;
import widget.badge.view.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowProcessActivity extends MyActivity {
    /**
     * Static and shared with other screens; onCreate sorts and shows whatever it holds at
     * creation, so an empty list gives an empty list view and a zero badge. killProcesses removes
     * killed entries from it.
     */
    public static List<ClipEntry> allProcesses = new ArrayList<ClipEntry>();
    /**
     * killProcesses sets its cleaning flag without a null check, so it must be assigned before a
     * kill is requested.
     */
    public static CleanState cleanState;

    /**
     * Static forwarders that the click and check listeners call with this activity; they add no
     * logic of their own.
     */
    public static void requestKill(ShowProcessActivity activity) {
        activity.killProcesses();
    }

    public static void requestSearch(ShowProcessActivity activity) {
        activity.startSearch();
    }

    public static void requestRefresh(ShowProcessActivity activity) {
        activity.updateDeleteButton();
    }

    public NativeAdLoader nativeAdLoader;
    public InterstitialAd interstitialAd;
    public InterstitialAd backupInterstitialAd;
    public ClipListAdapter adapter;

    /**
     * Grows the clean button to 1.2 times its size on both axes and back to normal over 550 ms,
     * called each time a row is checked.
     */
    public void pulseCleanButton() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                1f, 1.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                1f, 1.2f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.cleanbutton), scaleX, scaleY)
                .setDuration(550)
                .start();
    }

    /**
     * Nothing happens while selectedApps is null; an empty selection clears the badge and hides
     * the delete text, which this method never shows again.
     */
    public final void updateDeleteButton() {
        if (selectedApps != null)
            if (selectedApps.size() > 0) {
                updateBadge(selectedApps.size());
            } else {
                updateBadge(0);
                findViewById(R.id.deletetext).setVisibility(View.GONE);
            }
    }

    public BadgeBase badge;

    /**
     * Creates the badge lazily on first call and binds it to the badge container, so later calls
     * only change its number, colours and shadow; 0 clears the text and shadow rather than showing
     * a zero.
     */
    public final void updateBadge(int num) {
        if (badge == null) {
            badge = new BadgeView(this);
            badge.setBadgeGravity(Gravity.BOTTOM | Gravity.START);
            badge.setGravityOffset(0f, 0f, true);
            badge.bindTarget(findViewById(R.id.badgecontainer));
        }

        if (num != 0) {
            badge.setShowShadow(true);
            badge.setBadgeBackgroundColor(-760034);
            badge.setBadgeNumber(num);
        } else {
            badge.setShowShadow(false);
            badge.setBadgeText("");
            badge.setBadgeBackgroundColor(0xffffff);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bigfile_showapps;
    }

    @Override
    public void onBackPressed() {
        closeWithAd();
    }

    @Override
    public boolean keepStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerview = findViewById(R.id.recycleview);

        // Kills only when at least one row is selected, so a tap on an empty selection does
        // nothing.
        findViewById(R.id.bottomcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedApps != null && selectedApps.size() > 0)
                    ShowProcessActivity.requestKill(ShowProcessActivity.this);
            }
        });
        findViewById(R.id.searchbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowProcessActivity.requestSearch(ShowProcessActivity.this);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithAd();
            }
        });
        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithAd();
            }
        });

        findViewById(R.id.bottominfo).setVisibility(View.INVISIBLE);

        findViewById(R.id.searchbutton).setVisibility(View.INVISIBLE);
        findViewById(R.id.sort).setVisibility(View.INVISIBLE);

        // Negating compareValues reverses the order it gives for the size values, so the list is
        // sorted in place before it is shown and the adapter sees the final order.
        Collections.sort(allProcesses, new Comparator<ClipEntry>() {
            @Override
            public int compare(ClipEntry o1, ClipEntry o2) {
                return -compareValues(o1.getSizeValue(), o2.getSizeValue());
            }
        });

        // Also preselects every entry, so with five processes the badge starts at 5.
        showProcesses(allProcesses);

        setTitleResource(R.string.memory);

        // Ads are set up last, after the list is already on screen.
        initAds();
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();

        findViewById(R.id.searchbutton).setVisibility(View.GONE);
        findViewById(R.id.sort).setVisibility(View.GONE);

        applyViewThemes();
    }

    /**
     * The activity is finished first, and the ad, if any, is shown afterwards. Nothing is shown
     * when ads are disabled or while AdIds state is 0; killProcesses raises that state, so a kill
     * in this screen makes a later exit eligible. The primary interstitial wins when both are
     * loaded, and the backup is used only when the primary is missing or not loaded.
     */
    public void closeWithAd() {
        finish();
        if (MainActivity2.adsDisabled)
            return;

        if (AdIds.getState() > 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                AdIds.markFailed();
                if (!MainActivity2.adsDisabled)
                    interstitialAd.show();
            } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {
                AdIds.markFailed();
                if (!MainActivity2.adsDisabled)
                    backupInterstitialAd.show();
            }
        }
    }

    /**
     * Runs in three phases: UI setup on the main thread in onPreExecute, the kills in
     * doInBackground, and the result reveal back on the main thread in onPostExecute. cleaning is
     * set and the ad state raised before the task starts.
     */
    public final void killProcesses() {
        cleanState.cleaning = true;
        AdIds.incrementState();
        new AsyncTask<Void, Void, Void>() {

            @Override
            public void onPostExecute(final Void aVoid) {
                // Refreshes the list after the background removals from allProcesses, the list
                // handed to the adapter in showProcesses.
                adapter.notifyDataSetChanged();
                // Skips the reveal when the activity is already closing, for example after a back
                // press during the kill.
                if (!isFinishing()) {
                    View lottieview = findViewById(R.id.lottieviewresult);
                    lottieview.setVisibility(View.INVISIBLE);
                    revealView(findViewById(R.id.bigfileresult), new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // On API 22 and lower the native ad view is hidden while the panel is
                            // revealed and shown again in onAnimationEnd.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                findViewById(R.id.adviewresult).setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LottieAnimationView lottie =
                                    findViewById(R.id.lottieviewresult);
                            lottie.setVisibility(View.VISIBLE);
                            // The animation is enlarged to 300 dp, centred, when there is no
                            // loader or no ad is showing; otherwise it keeps its layout size.
                            if (nativeAdLoader == null || !nativeAdLoader.isLoaded()) {
                                RelativeLayout.LayoutParams lp =
                                        new RelativeLayout.LayoutParams(
                                                DateFormatter.dpToPx(300f, ShowProcessActivity.this),
                                                DateFormatter.dpToPx(300f, ShowProcessActivity.this));
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                lottie.setLayoutParams(lp);
                            }
                            // Plays the result animation at 1.7 times its normal speed once the
                            // panel is fully revealed.
                            lottie.setSpeed(1.7f);
                            lottie.playAnimation();

                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                findViewById(R.id.adviewresult).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();

                // Hides the bottom card and result animation and shows the progress container so
                // the user sees work in progress before the background kill starts.
                findViewById(R.id.lottieviewresult).setVisibility(View.INVISIBLE);
                findViewById(R.id.deleteprogress).setVisibility(View.VISIBLE);
                findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);

                findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);

                View container = findViewById(R.id.deleteprogresscontainer);
                container.setVisibility(View.VISIBLE);

                findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);
            }

            @Override
            public Void doInBackground(Void... params) {
                // The timestamp of this memory clean is saved before any process is killed, so it
                // is written even if every kill fails.
                getSharedPreferences("uninstaller", MODE_PRIVATE).edit()
                        .putLong("lastcleansuccmem", System.currentTimeMillis()).apply();

                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                java.util.ArrayList<ClipEntry> killedList = new ArrayList<>();

                // Each call is wrapped in its own try block, so a package that throws on one call
                // still gets the other call and the loop goes on to the next selected entry.
                if (selectedApps != null) {
                    for (ClipEntry info : selectedApps) {
                        try {
                            activityManager.killBackgroundProcesses(info.packageName);
                        } catch (Exception e) {
                        }
                        try {
                            activityManager.restartPackage(info.getPackageName());
                        } catch (Exception e) {
                        }
                        AdLogger.log("kill" + info.packageName);

                        // Every selected entry is removed from the shared list whether or not its
                        // kill calls threw.
                        killedList.add(info);
                        allProcesses.remove(info);
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Posts the setup 50 ms later on a Handler created on the calling thread, which is the main
     * thread when called from onCreate, so the list is laid out before ads start loading. Ads are
     * muted and set to zero volume first.
     */
    public final void initAds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(ShowProcessActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);
                // The native ad is loaded into the result panel's ad view, whose load state
                // onAnimationEnd checks when sizing the animation.
                nativeAdLoader = new NativeAdLoader(ShowProcessActivity.this, R.id.adviewresult,
                        "YOUR_NATIVE_AD_UNIT_ID", R.layout.nativeadbig,
                        new NativeAdLoader.AdFailedCallback() {
                            @Override
                            public void onAdFailed() {
                            }
                        });
                nativeAdLoader.loadAdIfAllowed();

                // The banner is placed in the parent of the RecyclerView, next to the list.
                BannerAd bannerAd = new BannerAd(ShowProcessActivity.this, "YOUR_BANNER_AD_UNIT_ID",
                        R.id.subbottomad, AdSize.SMART_BANNER,
                        (ViewGroup) findViewById(R.id.recycleview).getParent(), true);
                bannerAd.load();

                // The primary interstitial uses the unit id from AdIds and the backup a fixed id;
                // both are only requested when ads are not disabled, and closeWithAd shows
                // whichever is loaded.
                interstitialAd = new InterstitialAd(ShowProcessActivity.this);
                interstitialAd.setAdUnitId(AdIds.adUnitId);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.log("ad1loaded");
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                if (!MainActivity2.adsDisabled)
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                backupInterstitialAd = new InterstitialAd(ShowProcessActivity.this);
                backupInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                backupInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.log("ad2loaded");
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                if (!MainActivity2.adsDisabled)
                    backupInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        }, 50);
    }

    /**
     * Holds the rows currently checked; killProcesses iterates over it and the badge shows its
     * size. Entries are added at most once, since the check listener tests contains before adding.
     */
    public List<ClipEntry> selectedApps = new ArrayList<>();

    /**
     * Adds every entry to the selection before the adapter is built, so each bound row starts
     * checked.
     */
    public void showProcesses(List<ClipEntry> allApps) {
        selectedApps.addAll(allApps);
        setupAdapter(allApps, findViewById(R.id.recycleview), new int[]{0});

        updateDeleteButton();
    }

    public final void startSearch() {

    }

    /**
     * Called by the adapter for each visible row, so it must reset every view of a reused holder.
     * Name, size and icon views are null-checked, while the new-dot view is used without a check
     * and must exist in the row layout.
     */
    public void bindItemView(final ClipViewHolder holder, final ClipEntry entry, boolean selectable) {
        final TextView namev = (TextView) holder.getView(R.id.name);
        if (namev != null)
            namev.setText(entry.getName());
        TextView sizev = (TextView) holder.getView(R.id.size);
        if (sizev != null)
            sizev.setText(entry.getSizeText());
        ImageView iconv = (ImageView) holder.getView(R.id.icon);
        if (iconv != null) {
            // Clears the old bitmap first so a reused row does not keep the previous entry's icon
            // if the load does not set one at once.
            iconv.setImageBitmap(null);
            IconLoader.load(this, iconv, entry.getIconSource());
        }

        View newv = holder.getView(R.id.newdot);
        newv.setVisibility(View.INVISIBLE);

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.check);
        View checkClick = holder.getView(R.id.checkclick);
        if (checkBox != null) {
            if (selectable) {
                checkBox.setVisibility(View.VISIBLE);
                // A no-op listener is set before setChecked so that setting the state of a reused
                // check box does not fire the listener left from the entry it showed before and
                // change that entry's selection.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    }
                });
                checkBox.setChecked(selectedApps.contains(entry));
                if (checkClick != null)
                    checkClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    });
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking adds the entry and pulses the clean button; unchecking removes
                        // it; either way the badge is refreshed with the new count.
                        if (isChecked) {
                            if (!selectedApps.contains(entry))
                                selectedApps.add(entry);
                            pulseCleanButton();
                        } else
                            selectedApps.remove(entry);
                        requestRefresh(ShowProcessActivity.this);
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setVisibility(View.GONE);
        }
        ViewGroup bgv = (ViewGroup) holder.getView(R.id.all2);

        // Theme colours for the name, size, divider and row background are applied with collecting
        // switched off, and it is switched on again at the end.
        themeHelper.setCollecting(false);
        themeHelper.applyToViews(bgv, new int[]{R.id.name, R.id.size});
        themeHelper.tintView(bgv, R.id.div);

        themeHelper.addColorsForGroup(bgv, themeHelper.viewBackgroundDay, themeHelper.viewBackgroundNight);
        themeHelper.setCollecting(true);
    }

    /**
     * Builds an adapter over the given list that uses the same item type and the app_item layout
     * at every position and binds each row as selectable. It is stored in the adapter field, which
     * killProcesses uses for its refresh, and is attached to the RecyclerView with a vertical
     * linear layout.
     */
    public ClipListAdapter setupAdapter(List<ClipEntry> files, RecyclerView recyclerView, int[] vibrateviews) {
        adapter = new ClipListAdapter<ClipEntry>(this, files) {
            @Override
            public void bindItem(int position, ClipViewHolder holder, ClipEntry item) {
                bindItemView(holder, item, true);
            }

            @Override
            public int getItemType(int pos) {
                return 1;
            }

            @Override
            public int getItemLayoutId(int pos) {
                return R.layout.app_item;
            }
        };
        ((RecyclerView) findViewById(R.id.recycleview)).setLayoutManager(
                new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.recycleview)).setAdapter(adapter);

        return adapter;
    }
}
