/*
 * Shows a list of cache junk entries taken from the static junkItems list and deletes them through
 * one of three routes chosen by API level, then plays a result animation. On Android O and later
 * the entries' file paths are deleted in an AsyncTask. On M through N_MR1 the user is sent to
 * storage settings, first through an accessibility-settings dialog if the app's Service is not
 * enabled. Below M a hidden PackageManager method is invoked by reflection on a worker thread. Two
 * interstitial ads and a native ad are loaded in onCreate, and returnToMain shows an interstitial
 * if one has loaded when leaving.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;
import bazinga.historyclean.Service;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools.JunkItem;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools.JunkDeleter;
import base.common.TextHelper;
import app.ads.AdIds;
import app.ads.BannerAd;
import app.ads.NativeAdLoader;
import app.scroll.ScrollElevationHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import widget.badge.view.BadgeBase;
import widget.badge.view.BadgeView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheActivity extends MyActivity {

    /**
     * Created lazily by updateBadge on its first call, then reused for later counts.
     */
    public BadgeBase badge;

    /**
     * Static, so the list is shared across instances and must be filled before this activity
     * starts; onCreate sends the user back to MainActivity2 when it is null.
     */
    public static List<JunkItem> junkItems = new ArrayList<>();


    public InterstitialAd interstitialAd;
    public NativeAdLoader nativeAdLoader;
    public SharedPreferences prefs;
    /**
     * Set by showResult and passed as the "cachecleaned" extra on every path out of returnToMain.
     */
    public boolean cleaned;
    public InterstitialAd interstitialAd2;
    /**
     * Holds the most recent watcher so a newer call to openAccessibilitySettings can stop the old
     * one.
     */
    public AccessibilityWatcher watcher;
    public Dialog dialog;
    private final Handler mHandler = new Handler();

    public void openAccessibilitySettings() {
        // Settings are opened before the watcher starts, so the watcher can detect the user
        // enabling the service and then move on to storage settings.
        Intent accIntent = new Intent(
                Settings.ACTION_ACCESSIBILITY_SETTINGS);
        this.startActivity(accIntent);
        // Stops any earlier watcher through its flag so only one thread keeps polling at a time.
        if (this.watcher != null)
            this.watcher.stopped = true;
        this.watcher = new AccessibilityWatcher();
        this.watcher.start();
    }

    // Polls for up to five minutes until the accessibility service is enabled, then opens storage settings
    public class AccessibilityWatcher extends Thread {
        /**
         * Captured when the thread object is built, so the five-minute window counts from
         * construction rather than from start().
         */
        public long startTime = System.currentTimeMillis();
        public boolean stopped = false;

        @Override
        public void run() {
            super.run();

            // 5 * 60 * 1000 = 300000 ms; with a 300 ms sleep per pass this allows roughly 1000
            // checks before the thread gives up.
            while (!stopped && (System.currentTimeMillis() - startTime) <= 5 * 60 * 1000) {
                if (isAccessibilityServiceEnabled(CleanCacheActivity.this, Service.class)) {
                    // Setting the flag ends the loop after this pass, so storage settings are
                    // opened only once per watcher.
                    stopped = true;
                    openStorageSettings(false);
                }
                try {
                    // An interruption is only logged; the loop keeps going until the flag or the
                    // time limit stops it.
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showAccessibilityDialog() {

        // The dialog is kept in a field so the OK click handler can dismiss it.
        dialog = new Dialog(this, R.style.myBackgroundStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.cache_teach_permission, null);
        dialog.setContentView(dialogView);

        // Looked-up texts replace the layout's defaults only when they are non-empty; otherwise
        // the texts from the layout stay.
        String offText = TextHelper.lookup(this, "accessibility_feature_state_off");
        String onText = TextHelper.lookup(this, "accessibility_feature_state_on");

        TextView turnOff = dialogView.findViewById(R.id.cache_off);
        if (!TextUtils.isEmpty(offText)) turnOff.setText(offText);
        TextView turnOn = dialogView.findViewById(R.id.cache_on);
        if (!TextUtils.isEmpty(onText)) turnOn.setText(onText);


        // OK opens accessibility settings, which also starts the watcher, and then closes the
        // dialog.
        dialogView.findViewById(R.id.cache_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAccessibilitySettings();
                dialog.dismiss();
            }
        });

        // isDestroyed exists only from JELLY_BEAN_MR1, so older versions check isFinishing alone;
        // any exception from show() is ignored.
        if (!this.isFinishing() && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            try {

                dialog.show();
            } catch (Exception e) {
            }
        }

    }


    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
        // Builds "package/canonicalName" to match against the colon-separated entries of the
        // enabled-services setting, for example "p/x.Other:p/bazinga.historyclean.Service" with
        // package name p.
        String expectedComponentName = context.getPackageName() + "/" + accessibilityService.getCanonicalName();

        // Stays 0 when the setting is missing, which makes the method return false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String enabledServicesSetting = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (enabledServicesSetting != null) {
                splitter.setString(enabledServicesSetting);
                while (splitter.hasNext()) {
                    // Matching ignores case, and the first matching entry returns true at once.
                    if (splitter.next().equalsIgnoreCase(expectedComponentName)) return true;
                }
            }
        }

        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.bigfile_showapps;
    }
    public ClipListAdapter<JunkItem> createAdapter(List<JunkItem> filterResults, RecyclerView recycleview) {
        // Every row uses a single view type (1) and the cache_item layout.
        ClipListAdapter<JunkItem> adapter = new ClipListAdapter<JunkItem>(this, filterResults) {
            @Override
            public void bindItem(int position, ClipViewHolder holder, JunkItem cacheInfo) {
                holder.setImage(R.id.icon, cacheInfo.icon);
                holder.setText(R.id.name, cacheInfo.getName());
                // Size text comes from DateFormatter.formatSize applied to the entry's size value.
                holder.setText(R.id.size, DateFormatter.formatSize(CleanCacheActivity.this, cacheInfo.getSize()) + "");

                ViewGroup all2 = (ViewGroup) holder.getView(R.id.all2);
                // Collecting is switched off while this row's views are themed and switched back
                // on afterwards, so each bind brackets its own theming calls.
                themeHelper.setCollecting(false);
                themeHelper.applyToViews(all2, new int[]{R.id.name, R.id.size});
                themeHelper.tintView(all2, R.id.div);
                themeHelper.addColorsForGroup(all2, themeHelper.viewBackgroundDay, themeHelper.viewBackgroundNight);
                themeHelper.setCollecting(true);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.cache_item;
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recycleview.setLayoutManager(layoutManager);

        recycleview.setAdapter(adapter);


        return adapter;
    }
    public void setupList(List<JunkItem> junkItems) {

        ClipListAdapter<JunkItem> adapter = createAdapter(junkItems, findViewById(R.id.recycleview));

        // The banner is attached to the recycler view's parent, so the list must be in the layout
        // before setupList runs.
        new BannerAd(this, "YOUR_BANNER_AD_UNIT_ID", R.id.subbottomad, AdSize.SMART_BANNER, (ViewGroup) findViewById(R.id.recycleview).getParent(), true).load();
    }

    public final void updateBadge(int count) {
        // The badge is configured and bound to badgecontainer only once; later calls just update
        // the colour and the number.
        if (badge == null) {
            badge = new BadgeView(this);
            badge.setExactMode(true);
            badge.setShowShadow(false);

            badge.setBadgeGravity(Gravity.BOTTOM | Gravity.START);
            badge.bindTarget(findViewById(R.id.badgecontainer));
        }
        badge.setBadgeBackgroundColor(0xFFF4671E);
        badge.setBadgeNumber(count);
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    public void returnToMain() {
        // An interstitial is considered only when AdIds reports a positive state; otherwise the
        // last branch opens MainActivity2 directly.
        if (AdIds.getState() > 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // MainActivity2 is started before the ad is shown and finish() comes last, so the
                // ad appears over the main screen and closing it leaves the user there.
                AdIds.markFailed();
                Intent intent = new Intent(this, MainActivity2.class);
                intent.putExtra("cachecleaned", cleaned);
                startActivity(intent);
                if (!MainActivity2.adsDisabled)
                    interstitialAd.show();
                finish();
            } else if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
                AdIds.markFailed();
                Intent intent = new Intent(this, MainActivity2.class);
                intent.putExtra("cachecleaned", cleaned);
                startActivity(intent);
                if (!MainActivity2.adsDisabled)
                    interstitialAd2.show();
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity2.class);
                intent.putExtra("cachecleaned", cleaned);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainActivity2.class);
            intent.putExtra("cachecleaned", cleaned);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "autosucc" flag written in onNewIntent is stored in this preferences file.
        prefs = getSharedPreferences("cache_setting", MODE_PRIVATE);


        // Returns before any view setup, so none of the handlers or ads are created in this case.
        if (junkItems == null) {
            startActivity(new Intent(this, MainActivity2.class));
            finish();
            return;

        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMain();
            }
        });


        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMain();
            }
        });

        nativeAdLoader = new NativeAdLoader(this, R.id.adviewresult, "YOUR_NATIVE_AD_UNIT_ID", R.layout.nativeadbig, new NativeAdLoader.AdFailedCallback() {
            @Override
            public void onAdFailed() {
            }
        });


        nativeAdLoader.loadAdIfAllowed();


        // Tapping the bottom card starts deletion through whichever route startDelete picks for
        // the API level.
        View delete = findViewById(R.id.bottomcard);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDelete();
            }
        });

        if (junkItems != null)
            updateBadge(junkItems.size());

        setupList(junkItems);
        setTitleResource(R.string.cache);

        // The two interstitials use different ad unit ids, which gives returnToMain a fallback
        // when one fails to load; neither one loads when ads are disabled.
        interstitialAd = new InterstitialAd(this);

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

        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd2.setAdListener(new AdListener() {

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
            interstitialAd2.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Arriving again with "cleaned" set to true shows the result through the posted (preload)
        // path and records success in preferences.
        if (intent.getBooleanExtra("cleaned", false)) {
            showResult(true);
            prefs.edit().putBoolean("autosucc", true).apply();
        }
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        // The sort and search controls of the shared layout are hidden on this screen.
        View sort = findViewById(R.id.sort);
        sort.setVisibility(View.GONE);
        View searchView = findViewById(R.id.searchbutton);
        searchView.setVisibility(View.GONE);
        applyViewThemes();
        ScrollElevationHelper.bindScrollEffect(this, R.id.titlebarc, R.id.recycleview, R.id.titlediv);
    }

    public final void startDelete() {
        // The AdIds state is raised on every delete attempt, before the route is chosen.
        AdIds.incrementState();
        // O and later delete files directly; M through N_MR1 go through storage settings, with an
        // accessibility dialog first when the service is off; older versions use the reflective
        // freeStorage call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public void onPostExecute(Void aVoid) {
                    showResult(false);
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // Before deleting, the result animation is hidden, the progress view is shown
                    // and the delete card is hidden so it cannot be tapped twice.
                    findViewById(R.id.lottieviewresult).setVisibility(View.INVISIBLE);

                    findViewById(R.id.deleteprogresscontainer).setVisibility(View.VISIBLE);

                    findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);

                }

                @Override
                public Void doInBackground(Void... voids) {

                    // Runs on the AsyncTask's background thread; showResult runs afterwards on the
                    // UI thread in onPostExecute.
                    runCleanupTask(CleanCacheActivity.this);
                    return null;
                }
            }.execute();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!isAccessibilityServiceEnabled(this, Service.class)) {
                showAccessibilityDialog();
            } else
                openStorageSettings(false);

        } else {
            // freeStorage runs on its own thread while showResult is called right away, so the
            // result screen appears without waiting for that call to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    freeStorage(CleanCacheActivity.this);
                }
            }).start();
            showResult(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void runCleanupTask(CleanCacheActivity cacheActivity) {
        cacheActivity.deleteJunkItems();
    }

    public final void deleteJunkItems() {
        TextView deleteprogresstext = findViewById(R.id.deleteprogresstext);


        // Reads the static list; null entries and entries without a path are skipped.
        List<JunkItem> junkItems = this.junkItems;
        if (junkItems != null)
            for (JunkItem item : junkItems) {
                if (item != null && item.getPath() != null) {
                    JunkDeleter.delete(item.getPath(), false);
                }

            }
    }


    /**
     * Passed as the observer to freeStorageAndNotify; its completion callback does nothing, so
     * success or failure is not reported back.
     */
    public class dataListener extends IPackageDataObserver.Stub {

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {

        }

    }

    public void freeStorage(Context context) {
        // Synchronized on the activity so overlapping calls run one after another.
        synchronized (this) {
            try {
                long byteCount;
                Method freeStorageAndNotify;
                // The method is looked up by name with a (long, IPackageDataObserver) signature; a
                // lookup or invoke failure lands in the catch and is only logged.
                freeStorageAndNotify = Class.forName("android.content.pm.PackageManager").getMethod("freeStorageAndNotify",
                        new Class[]{long.class, Class.forName("android.content.pm.IPackageDataObserver")});

                File file = Environment.getDataDirectory();

                byteCount = 214748364800L;
                if (file != null) {
                    StatFs statFs = new StatFs(file.getPath());
                    // The requested byte count is the larger of the fixed constant and the data
                    // partition's total size (block count times block size); for example, 1000
                    // blocks of 4096 bytes give 4096000, which is below the constant, so the
                    // constant is passed.
                    byteCount = Math.max(214748364800L, ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize()));
                }

                freeStorageAndNotify.invoke(context.getPackageManager(), Long.valueOf(byteCount), new dataListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openStorageSettings(boolean forResult) {
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);

        // If no activity resolves the storage-settings intent, the method does nothing.
        if (packageManager.resolveActivity(intent, 0) != null) {
            // With forResult the screen is started for a result with request code 1; otherwise
            // Service.start() runs just before settings open.
            if (forResult)
                startActivityForResult(intent, 1);
            else {
                Service.start();
                startActivity(intent);
            }
        }

    }

    public void showResult(final boolean preload) {
        // Marks the screen as cleaned before any animation, so leaving during the reveal still
        // reports cleaned to MainActivity2.
        cleaned = true;
        LottieAnimationView view = findViewById(R.id.lottieviewresult);
        view.setVisibility(View.INVISIBLE);

        if (!preload) {
            // The direct path reveals the result view at once; it is used after an actual delete.
            revealView(findViewById(R.id.bigfileresult), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // On LOLLIPOP_MR1 and older the native ad view is hidden while the reveal runs
                    // and shown again when it ends.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        findViewById(R.id.adviewresult).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    LottieAnimationView view = findViewById(R.id.lottieviewresult);
                    view.setVisibility(View.VISIBLE);
                    // Without a loaded native ad, the animation is resized using dpToPx(300) for
                    // each side and centred, filling the space the ad would take.
                    if (nativeAdLoader == null || !nativeAdLoader.isLoaded()) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300, CleanCacheActivity.this), DateFormatter.dpToPx(300, CleanCacheActivity.this));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        view.setLayoutParams(params);
                    }
                    // Playback runs at 1.7 times normal speed.
                    view.setSpeed(1.7f);
                    view.playAnimation();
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
        } else {
            // The preload path posts the reveal to the view's queue so it runs after the view is
            // attached and laid out, as when arriving through onNewIntent.
            findViewById(R.id.bigfileresult).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        revealView(findViewById(R.id.bigfileresult), new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    findViewById(R.id.adviewresult).setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                LottieAnimationView view = findViewById(R.id.lottieviewresult);
                                view.setVisibility(View.VISIBLE);
                                if (nativeAdLoader == null || !nativeAdLoader.isLoaded()) {
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300, CleanCacheActivity.this), DateFormatter.dpToPx(300, CleanCacheActivity.this));
                                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    view.setLayoutParams(params);
                                }
                                view.setSpeed(1.7f);
                                view.playAnimation();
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
                    } catch (Exception e) {
                        findViewById(R.id.bigfileresult).setVisibility(View.VISIBLE);
                        findViewById(R.id.bigfileresult).setClickable(true);


                        ((ViewGroup) findViewById(R.id.bigfileresult).getParent()).setVisibility(View.VISIBLE);
                        LottieAnimationView view = findViewById(R.id.lottieviewresult);
                        view.setVisibility(View.VISIBLE);
                        if (nativeAdLoader == null || !nativeAdLoader.isLoaded()) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300, CleanCacheActivity.this), DateFormatter.dpToPx(300, CleanCacheActivity.this));
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            view.setLayoutParams(params);
                        }
                        view.setSpeed(1.7f);
                        view.playAnimation();
                    }
                }
            });

        }
    }
    /**
     * Returns true to the MyActivity hook of the same name for this screen.
     */
    @Override
    public boolean keepStatusBar() {
        return true;
    }
}
