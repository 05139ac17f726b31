/*
 * Shows a list of installed apps handed in through the static setAppData, lets the user sort,
 * search and check them, and uninstalls the checked apps one at a time through the system delete
 * dialog. The static appList is sorted in place by sortApps and shown through appAdapter; search
 * builds a second adapter over searchResults, which filterApps refills. Checkbox changes keep
 * selectedApps and the badge in step, and the clean card copies the selection into pendingDeletes.
 * deleteNextApp and onActivityResult then alternate until that queue is empty, removing each app
 * once its package is really gone. setAppData must run before the activity is created, since
 * onCreate reads appList and appTask.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.data.apps.AppInfo;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.icon.IconLoader;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort.SortHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort.SortListener;

import app.ads.AdIds;
import app.ads.BannerAd;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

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

/**
 * State is split between static fields set before launch (the app list, the task, whether apps can
 * be opened) and instance lists for selection, search results and queued deletions, all holding
 * the same AppInfo objects, so list removal relies on AppInfo equality.
 */
public class ShowAppActivity2 extends MyActivity {

    /**
     * Sorted in place by sortApps and shrunk by removeUninstalled; since setAppData stores the
     * caller's reference, the caller's list changes too.
     */
    public static List<AppInfo> appList;
    /**
     * Decides in showBottomInfo whether the open button is visible.
     */
    public static boolean canLaunch;
    /**
     * Supplies the title resource in onCreate and is marked checked after each confirmed
     * uninstall.
     */
    public static AppTask appTask;
    public ClipListAdapter appAdapter;
    public ClipListAdapter searchAdapter;
    public boolean searchMode;
    /**
     * The checked apps; its size is the badge number, and the clean card only acts when it is
     * non-empty.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();
    /**
     * Replaced by a new list each time showSearchBar builds searchAdapter, so field and adapter
     * stay paired; filterApps clears and refills it in place.
     */
    public List<AppInfo> searchResults = new ArrayList<>();
    public SortHelper sortHelper;

    public BadgeBase badge;
    public InterstitialAd interstitialAd;
    public InterstitialAd backupInterstitialAd;
    /**
     * The app last sent to the delete dialog, read back in onActivityResult to check whether it is
     * still installed.
     */
    public AppInfo pendingApp;
    /**
     * Running total of app.size over apps confirmed uninstalled.
     */
    public long freedSize;

    public ShowAppActivity2() {
        new Handler();
    }

    /**
     * Deferred by 50 ms with a Handler created on the main thread, so the ad setup runs on the
     * main thread after onCreate returns. Two interstitials are created; onBackPressed later shows
     * the first one that has loaded.
     */
    public final void initAds() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(ShowAppActivity2.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);

                // The banner goes into the parent view group of the main recycler.
                new BannerAd(ShowAppActivity2.this, "YOUR_BANNER_AD_UNIT_ID", R.id.subbottomad,
                        AdSize.SMART_BANNER, (ViewGroup) findViewById(R.id.recycleview).getParent() , true).load();

                interstitialAd = new InterstitialAd(ShowAppActivity2.this);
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
                // With ads disabled the interstitial object still exists but is never asked to
                // load, so isLoaded() stays false and onBackPressed shows nothing from it.
                if (!MainActivity2.adsDisabled) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }

                backupInterstitialAd = new InterstitialAd(ShowAppActivity2.this);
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
                if (!MainActivity2.adsDisabled) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    backupInterstitialAd.loadAd(adRequest);
                }
            }
        },50);
    }

    /**
     * Swaps the list for the search recycler and the title bar for the search bar, then focuses
     * the edit text that matches the saved theme (0 picks the light id, any other value the black
     * one). A fresh adapter over a fresh empty list is built on every call, so no old results
     * carry over.
     */
    public final void showSearchBar() {
        searchMode = true;

        findViewById(R.id.recyclecontainer).setVisibility(View.GONE);
        findViewById(R.id.searchrecycle).setVisibility(View.VISIBLE);

        findViewById(R.id.titlebar).setVisibility(View.INVISIBLE);
        findViewById(R.id.searchbar).setVisibility(View.VISIBLE);

        EditText et = findViewById(themeHelper.getSavedTheme() == 0 ? R.id.searchedittext : R.id.searchedittext_black);
        et.setFocusable(true);
        et.setEnabled(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it brings the keyboard up when it is
        // hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        searchResults = new ArrayList<>();
        searchAdapter = new ClipListAdapter<AppInfo>(ShowAppActivity2.this, searchResults) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.app_item;
            }

            @Override
            public void bindItem(int position, ClipViewHolder holder, final AppInfo data) {
                // Search rows show the checkbox and refresh the main adapter on a change. They do
                // not notify the search recycler, since the tapped checkbox already shows its new
                // state.
                bindAppItem(holder, data, true, true, false);
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        };
        ((RecyclerView) findViewById(R.id.searchrecycle)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.searchrecycle)).setAdapter(searchAdapter);
    }

    /**
     * Takes the head of the queue and opens the delete dialog with request code 2, which
     * onActivityResult uses to continue the chain. The queue must be non-empty or remove(0) throws
     * IndexOutOfBoundsException; both callers check this first.
     */
    public void deleteNextApp() {
        AppInfo removeApp = pendingDeletes.remove(0);
        pendingApp = removeApp;
        requestUninstall(removeApp, 2);
    }

    /**
     * Appends the whole selection to the queue, so entries already queued stay ahead of it, then
     * starts the first dialog.
     */
    public void deleteSelected() {
        pendingDeletes.addAll(selectedApps);
        deleteNextApp();
    }

    /**
     * True while the detail sheet is up; onBackPressed closes the sheet before doing anything
     * else.
     */
    public boolean bottomInfoShown;

    /**
     * Runs the reverse of showBottomInfo over 300 ms: the dim layer fades from 0.35 to 0 and the
     * sheet slides down by its own height. The flag is cleared even when the sheet was not shown.
     */
    public void hideBottomInfo() {


        if (bottomInfoShown) {
            {
                final View bl = findViewById(R.id.blacklayer);

                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.35f, 0.0f);
                ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.blacklayer), alpha).setDuration(300).start();
                PropertyValuesHolder tx = PropertyValuesHolder.ofFloat("translationY", 0.0f, findViewById(R.id.bottominfo).getHeight());
                final View bi = findViewById(R.id.bottominfo);
                ObjectAnimator h = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.bottominfo), tx).setDuration(300);
                h.setInterpolator(new AccelerateDecelerateInterpolator());
                h.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding only at the end keeps both views on screen while the sheet slides
                        // out.
                        bi.setVisibility(View.INVISIBLE);

                        bl.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                });
                h.start();
            }
        }
        bottomInfoShown = false;

    }

    /**
     * Pulses the clean button from scale 1 to 1.2 and back over 550 ms; bindAppItem calls it on
     * every new check.
     */
    public void animateCleanButton() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.cleanbutton), pvhX, pvhY).setDuration(550).start();

    }

    /**
     * First-in first-out queue of apps still to uninstall, consumed one per dialog by
     * deleteNextApp.
     */
    public List<AppInfo> pendingDeletes = new ArrayList<>();

    @Override
    public boolean keepStatusBar() {
        return true;
    }

    /**
     * Sorts appList by the given id and refreshes the main recycler through sortAndRefresh.
     */
    public void refreshList(int sortType) {
        RecyclerView rv = findViewById(R.id.recycleview);

        sortAndRefresh(appList, rv, sortType);
    }


    public void setProgressVisible(boolean visible) {
    }


    /**
     * Opens the detail sheet for one app. It wires the open button, fills the icon and text
     * fields, then fades the dim layer to 0.35 and slides the sheet up from its height to 0 with
     * an overshoot over 500 ms.
     */
    public void showBottomInfo(final AppInfo app) {
        bottomInfoShown = true;

        findViewById(R.id.openfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or starting the launch intent, for example for a
                // package without a launch activity, is caught, so the tap then does nothing.
                try {
                    Intent i = getPackageManager()
                            .getLaunchIntentForPackage(app.getPackageName());
                    startActivity(i);
                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.openfile).setVisibility(canLaunch ? View.VISIBLE : View.INVISIBLE);

        {
            ImageView iv = findViewById(R.id.bottomicon);
            if (iv != null) {

                {
                    IconLoader.load(this, iv, app.getIconSource());
                }
            }
        }

        final View bl = findViewById(R.id.blacklayer);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.35f);
        ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.blacklayer), alpha).setDuration(300).start();
        // Tapping the dim layer closes the sheet, the same as pressing back.
        bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomInfo();

            }
        });

        final View bi = findViewById(R.id.bottominfo);
        setTextById(R.id.bottomname, app.getLabel());
        setTextById(R.id.bottomdate, DateFormatter.formatDate(app.date));
        setTextById(R.id.bottompath, app.getPackageName());
        setTextById(R.id.bottomsize, app.getSizeText());
        setTextById(R.id.bottomversion, "Ver " + app.getVersionName());

        // The start offset equals the sheet's height, so it begins just below its resting place.
        // The sheet is set INVISIBLE in onCreate rather than GONE, so it keeps a laid-out height
        // for this value.
        PropertyValuesHolder tx = PropertyValuesHolder.ofFloat("translationY", bi.getHeight(), 0.0f);
        ObjectAnimator h = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.bottominfo), tx).setDuration(500);
        h.setInterpolator(new OvershootInterpolator(1.5f));
        h.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The sheet and dim layer become visible as the slide starts, not before.
                bi.setVisibility(View.VISIBLE);

                bl.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });

        h.start();


        // The twelve alpha keyframes are spread evenly over 800 ms. The card is at 1 at the start,
        // at 0 from about 73 ms (1/11 of 800) to about 727 ms (10/11), and back at 1 at the end,
        // so it blinks out while the sheet comes in.
        alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 0f,0,0,0,0,0,0,0,0,1.0f);
        ObjectAnimator cardAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.bottomcard), alpha).setDuration(800);
        cardAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                });
        cardAnimator.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("p", "ok");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("p", "cancel");
            }
            if (pendingApp != null) {
                removeUninstalled(pendingApp);
            }
        } else if (requestCode == 2) {
            if (pendingApp != null) {
                removeUninstalled(pendingApp);
            }
            updateBadge();
            if (pendingDeletes.size() > 0) {
                deleteNextApp();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (bottomInfoShown) {
            hideBottomInfo();
            return;
        }
        if (searchMode) {
            hideSearchBar();
            return;
        }

        finish();
        if (AdIds.getState() > 0) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    AdIds.markFailed();
                    if (!MainActivity2.adsDisabled) {
                        interstitialAd.show();
                    }
                    return;
                }
            }
            if (backupInterstitialAd != null) {
                if (backupInterstitialAd.isLoaded()) {
                    AdIds.markFailed();
                    if (!MainActivity2.adsDisabled) {
                        backupInterstitialAd.show();
                    }
                }
            }
        }
    }

    /**
     * A positive count shows the number; zero clears the badge and hides the delete text.
     */
    public final void updateBadge() {
        if (selectedApps != null) {
            if (selectedApps.size() > 0) {
                showBadge(selectedApps.size());
            } else {
                showBadge(0);
                findViewById(R.id.deletetext).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures here, such as appTask being null because setAppData was not called, are printed
        // and the default title stays.
        try {
            ((TextView) findViewById(R.id.title)).setText(appTask.getTitleRes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final RecyclerView rv = findViewById(R.id.recycleview);
        // Starts deletion only with a non-empty selection, which keeps deleteNextApp's non-empty
        // precondition.
        findViewById(R.id.bottomcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedApps != null) {
                    if (selectedApps.size() > 0) {
                        deleteSelected();
                    }
                }
            }
        });

        findViewById(R.id.searchbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.cancelsearchbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchBar();
            }
        });

        ((EditText) findViewById(themeHelper.getSavedTheme() == 0 ? R.id.searchedittext : R.id.searchedittext_black)).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters the whole appList.
                filterApps(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    setProgressVisible(true);
                }
            }


        });
        // The result overlay is also made non-clickable, so once hidden it stops catching taps.
        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.result).setVisibility(View.INVISIBLE);

                findViewById(R.id.result).setClickable(false);
            }
        });
        // Starts hidden until an app row is tapped.
        findViewById(R.id.bottominfo).setVisibility(View.INVISIBLE);
        sortHelper = new SortHelper();
        // The preference key "apps_sort" stores the choice with a default of 0. The six labels
        // follow the same size, date, name order as the ids 0 to 5 that sortApps handles.
        sortHelper.init(
                this,
                R.id.sort,
                "apps_sort",
                0,
                new SortListener() {
                    @Override
                    public void onSortChanged(int sortId) {
                        setProgressVisible(true);
                        refreshList(sortId);
                    }
                },
                R.string.sortbysizedown2,
                R.string.sortbysizeup2,
                R.string.sortbydatedown2,
                R.string.sortbydateup2,
                R.string.sortbynamedown2,
                R.string.sortbynameup2);
        refreshAppList(appList);
        // The first sort is the saved one (size, largest first, until the user picks another). It
        // runs after refreshAppList so the recycler already has an adapter.
        refreshList(sortHelper.getSortOrder(this));
        // Ads start last, after the list is already on screen.
        initAds();
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();

        applyViewThemes();

        themeHelper.applyToIds(new int[]{
                R.id.bottomversion,
                R.id.bottomname,
        });

        themeHelper.addColorsForIds(null, Color.WHITE, -14342875, new int[]{
                R.id.bottominfoback1
        });

        themeHelper.addColorsForIds(null, -14540254, -1118482, new int[]{
                R.id.bottomsize,
                R.id.bottomdate,
                R.id.bottompath
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.bigfile_showapps;
    }

    /**
     * Reverses showSearchBar. Both theme variants of the edit text are cleared and disabled,
     * whichever is in use. Clearing the one with the TextWatcher runs filterApps with empty text,
     * which empties searchResults.
     */
    public final void hideSearchBar() {
        findViewById(R.id.recyclecontainer).setVisibility(View.VISIBLE);
        findViewById(R.id.searchrecycle).setVisibility(View.GONE);
        searchMode = false;

        EditText et = findViewById(R.id.searchedittext);
        et.setText("");
        et.setEnabled(false);

        et = findViewById(R.id.searchedittext_black);
        et.setText("");
        et.setEnabled(false);

        findViewById(R.id.searchbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.titlebar).setVisibility(View.VISIBLE);
    }

    /**
     * The badge view is created and bound to badgecontainer once, on first use. For zero the text
     * is emptied and the background gets zero alpha, so the badge disappears without being
     * removed.
     */
    public final void showBadge(final int number) {
        if (badge == null) {
            badge = new BadgeView(this);
            badge.setExactMode(true);
            badge.setShowShadow(false);
            badge.setBadgeGravity(Gravity.BOTTOM | Gravity.START);
            badge.setGravityOffset(0f, 0f, true);
            badge.bindTarget(findViewById(R.id.badgecontainer));
        }

        if (number != 0) {
            badge.setShowShadow(true);
            badge.setBadgeBackgroundColor(0xFFF4671E);
            badge.setBadgeNumber(number);

        } else {
            badge.setShowShadow(false);
            badge.setBadgeText("");
            badge.setBadgeBackgroundColor(0x00FFFFFF);
        }
    }

    /**
     * Must be called before the activity starts; it stores the references as given for onCreate to
     * read.
     */
    public static void setAppData(List<AppInfo> apps, final AppTask task) {
        appList = apps;
        appTask = task;
    }

    /**
     * Builds the main adapter over the static appList rather than the argument.
     */
    public void refreshAppList(List<AppInfo> list) {
        createAppAdapter(appList, findViewById(R.id.recycleview), new int[]{0});
    }

    /**
     * pendingApp is set before launching so onActivityResult can find it. If the launch throws,
     * the error is printed and no result arrives, so a queued delete chain stops here.
     */
    public void requestUninstall(AppInfo app, int requestCode) {

        try {
            pendingApp = app;
            startActivityForResult(new Intent(
                    Intent.ACTION_DELETE,
                    Uri.parse("package:" + app.getPackageName())), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws when the package is no longer installed. That exception is caught, so
     * the removal below runs only for apps that are really gone; a successful lookup returns early
     * and leaves every list untouched.
     */
    public final void removeUninstalled(AppInfo app) {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (pi != null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setProgressVisible(true);
        // Example: uninstalling apps of size 10 and 25 raises freedSize by 35, in the units of
        // app.size.
        freedSize += app.size;
        if (searchResults != null) {
            searchResults.remove(app);
        }
        // The app is removed from all three lists so no recycler keeps a row for it.
        appList.remove(app);
        selectedApps.remove(app);
        appAdapter.notifyDataSetChanged();
        if (appTask != null) {
            appTask.setChecked(true);
        }
        if (((RecyclerView) findViewById(R.id.searchrecycle)).getAdapter() != null) {
            ((RecyclerView) findViewById(R.id.searchrecycle)).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Matching is a case-insensitive substring test, and matchIndex is written on every app (-1
     * when absent). With keyword "ca", "Calculator" and "Camera" match at 0 and "Podcast" at 3.
     * Ties go by label, so the order is Calculator, Camera, Podcast. Empty text leaves the results
     * empty.
     */
    public final void filterApps(CharSequence keyword) {
        searchResults.clear();
        if (!TextUtils.isEmpty(keyword)) {
            if (appList != null) {
                for (AppInfo app : appList) {
                    app.matchIndex = app.getLabel().toLowerCase().indexOf(keyword.toString().toLowerCase());
                    if (app.matchIndex >= 0) {
                        searchResults.add(app);
                    }
                }
                Collections.sort(searchResults, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        int i = a.matchIndex - b.matchIndex;
                        if (i == 0) {
                            return a.getLabel().compareTo(b.getLabel());
                        }
                        return i;
                    }
                });
            }
        }
        // Jumping back to the top keeps the best match in view.
        if (findViewById(R.id.searchrecycle) != null) {
            try {
                ((RecyclerView) findViewById(R.id.searchrecycle)).scrollToPosition(0);
            } catch (Exception e) {
            }
        }
        if (((RecyclerView) findViewById(R.id.searchrecycle)).getAdapter() != null) {
            ((RecyclerView) findViewById(R.id.searchrecycle)).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sorts appList through sortApps (the data argument is not used), then scrolls rv to the top
     * and notifies its adapter.
     */
    public void sortAndRefresh(final List<AppInfo> data, final RecyclerView rv, final int sortType) {
        sortApps(sortType);
        if (rv != null) {
            try {
                rv.scrollToPosition(0);
            } catch (Exception e) {
            }
            if (rv.getAdapter() != null) {
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Ids 0 and 1 sort by size, 2 and 3 by date, and 4 and 5 by name, with negation reversing the
     * order. Example: sizes 5, 20, 12 under id 0 become 20, 12, 5. Any other id makes every
     * comparison 0, and Collections.sort is stable, so the order stays unchanged.
     */
    public void sortApps(final int sortId) {
        if (appList != null) {
            Collections.sort(appList, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    int c = 0;
                    // 0/1: size, 2/3: date, 4/5: name
                    switch (sortId) {
                        case 0:
                            c = -compareValues(a.size, b.size);
                            break;
                        case 1:
                            c = compareValues(a.size, b.size);
                            break;
                        case 2:
                            c = -compareValues(a.date, b.date);
                            break;
                        case 3:
                            c = compareValues(a.date, b.date);
                            break;
                        case 4:
                            c = a.name.compareTo(b.name);
                            break;
                        case 5:
                            c = -a.name.compareTo(b.name);
                            break;
                    }
                    return c;
                }
            });
        }
    }

    /**
     * Main-list rows show the checkbox and refresh the search recycler on a change. The adapter is
     * kept in appAdapter, which removeUninstalled and check changes notify, so this must run
     * before either.
     */
    public ClipListAdapter createAppAdapter(List<AppInfo> data, RecyclerView rv, int[] firstItems) {

        @SuppressWarnings("unchecked")
        ClipListAdapter<AppInfo> adapter = new ClipListAdapter<AppInfo>(this, data) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.app_item;
            }

            @Override
            public void bindItem(int position, ClipViewHolder vh, final AppInfo data) {
                bindAppItem(vh, data, true, false, true);
            }

            @Override
            public int getItemType(int position) {

                return 1;

            }

        };
        appAdapter = adapter;
        ((RecyclerView) findViewById(R.id.recycleview)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.recycleview)).setAdapter(adapter);

        return adapter;
    }

    /**
     * Fills one row for either list. showCheckBox controls the checkbox, and the two refresh flags
     * choose which recycler is notified after a check change.
     */
    public void bindAppItem(ClipViewHolder vh, final AppInfo data, final boolean showCheckBox, final boolean refreshMainPage, final boolean refreshSearchPage) {
        TextView nameTv = (TextView) vh.getView(R.id.name);
        if (nameTv != null) {
            nameTv.setText(data.getLabel());

        }
        TextView sizeText = (TextView) vh.getView(R.id.size);
        if (sizeText != null) {
            sizeText.setText(data.getSizeText());

        }
        TextView modifyDateText = (TextView) vh.getView(R.id.date);
        if (modifyDateText != null) {
            modifyDateText.setText(data.dateText);
        }
        ImageView icon = (ImageView) vh.getView(R.id.icon);
        if (icon != null) {
            // Clears any bitmap left from the row's previous item before loading this app's icon.
            icon.setImageBitmap(null);
            IconLoader.load(this, icon, data.getIconSource());
        }
        ImageView newDot = (ImageView) vh.getView(R.id.newdot);
        if (newDot != null) {
            newDot.setVisibility(data.isNew ? View.VISIBLE : View.INVISIBLE);
        }
        final CheckBox checkBox = (CheckBox) vh.getView(R.id.check);
        final View checkClick = vh.getView(R.id.checkclick);
        if (checkBox != null) {
            if (showCheckBox) {
                checkBox.setVisibility(View.VISIBLE);
                //to avoid check listener changes, and checked status of other items get changed accidentally.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
                // selectedApps is the source of truth for check state, since rows are recycled
                // across apps.
                checkBox.setChecked(selectedApps.contains(data));
                if (checkClick != null) {
                    // Tapping the wider area toggles the checkbox, which goes through the listener
                    // set below.
                    checkClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    });
                }
                // The contains check keeps duplicates out of selectedApps. Every change updates
                // the badge, and only new checks pulse the clean button.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!selectedApps.contains(data)) {
                                selectedApps.add(data);
                            }
                            animateCleanButton();
                        } else {
                            selectedApps.remove(data);
                        }

                        updateBadge();
                        if (refreshMainPage) {
                            appAdapter.notifyDataSetChanged();
                        }
                        if (refreshSearchPage) {
                            if (((RecyclerView) findViewById(R.id.searchrecycle)).getAdapter() != null) {
                                ((RecyclerView) findViewById(R.id.searchrecycle)).getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });

            } else {
                checkBox.setVisibility(View.GONE);
            }

        }
        View open = vh.getView(R.id.clickablearea);
        if (open != null) {
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomInfo(data);
                }
            });

        }
        ViewGroup vg = (ViewGroup) vh.getView(R.id.all2);
        // Theme colors are applied on each bind, so recycled rows match the current theme.
        themeHelper.applyToGroup(vg);
    }


}
