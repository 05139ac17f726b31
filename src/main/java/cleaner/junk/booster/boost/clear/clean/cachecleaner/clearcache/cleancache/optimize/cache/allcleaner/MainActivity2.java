/*
 * Runs a two-page screen: page 0 is a list of junk-scan cards plus shortcut rows that open system
 * and app settings, and page 1 is a WebView. onCreate must run its steps in order: setupWebView
 * creates mainView and viewPager, installed packages are read, addFileCards fills the ordered
 * cards list, bindCards puts each card in a container, addOtherCards appends shortcut rows, and
 * initAdsDelayed starts ads and each card's task on a shared two-thread executor. Card actions and
 * shortcut clicks call showInterstitialAd, which rotates two interstitial ads. onRestart rebuilds
 * the app and plugin cards once usage access no longer needs asking for. It also rescans hidden
 * cards and passes the static deletedPaths list, filled by collectDeletedPaths, to every card
 * before clearing it.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bazinga.historyclean.R;
import bazinga.historyclean.scan;

import app.ads.AdIds;
import app.ads.NativeAdLoader;
import app.junk.item.BluetoothScanner;
import app.junk.item.EmptyFolderType;
import app.junk.item.ImageScanner;
import app.junk.item.JunkItemView;
import app.junk.item.LargeFileScanner;
import app.junk.item.QueryScanner;
import app.junk.item.ThumbnailType;
import app.junk.item.AudioScanner;
import app.junk.item.DefaultScanner;
import app.junk.item.process.CleanState;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.DocScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.SystemDownloadScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.VideoSystemScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.VideoAppScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.ZipScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.ScreenshotScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.photo.BlurPhotosScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.CleanController;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.plugin.PluginScanner;
import app.common.FileInfo;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import app.scroll.ScrollElevationHelper;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app.AppTask;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.cache.CacheTask;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity_WithREADWRITE_Permission;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity2 extends MyActivity_WithREADWRITE_Permission {
    /**
     * Ordered list of scan cards. The order decides which fallback container each id-0 card gets
     * in bindCards, and onRestart replaces cards at their index.
     */
    public List<JunkItemView> cards=new ArrayList<>();
    public ViewPager viewPager;
    public WebView webView;
    public ViewGroup mainView, webStatusView;
    // Fallback containers for cards that have no fixed container id
    public List<Integer> containerIds=new ArrayList<>();
    /**
     * Time of the last accepted shortcut click, shared by every shortcut row. A click counts only
     * if more than 500 ms have passed since then: with the last accepted click at 700, a click at
     * 1000 is ignored (300 ms) and one at 1300 is accepted and becomes the new value.
     */
    public long lastClickTime;
    /**
     * Static, so it applies to every instance; it is checked before each ad load and show.
     */
    public static boolean adsDisabled;
    /**
     * showInterstitialAd tries the first ad and, if it is not loaded, the second.
     */
    public InterstitialAd interstitialAd, secondInterstitialAd;
    public int showCount;
    /**
     * Set to false by a main-frame load error and back to true by the refresh button.
     * onPageFinished reads it to decide whether the status overlay stays up.
     */
    public boolean pageLoadOk = true;
    public ViewGroup refreshView;
    public ProgressBar webProgress;
    /**
     * True after a show attempt; the next showInterstitialAd call reloads both ads before checking
     * them.
     */
    public boolean pendingAd;
    /**
     * Running sum of the positive size increases reported by all cards. It is the start value for
     * the next counter animation.
     */
    public long totalIncrease;
    /**
     * Read once in onCreate with flags 0. Passed to the app and plugin cards and reused when
     * onRestart rebuilds them.
     */
    public List<PackageInfo> installedPackages;
    public NativeAdLoader nativeAd;
    /**
     * Static paths gathered by collectDeletedPaths. onRestart hands them to every card and then
     * clears the list.
     */
    public static List<String> deletedPaths = new ArrayList<>();
    /**
     * True only while pager page 1 (the WebView) is selected; onBackPressed branches on it.
     */
    public boolean webPageSelected=false;

    /**
     * Every card gets this executor through executeTask, so at most two threads run card work.
     * onDestroy shuts it down.
     */
    public ExecutorService executor= Executors.newFixedThreadPool(2);
    /**
     * Set only when the YouTube package is installed. The YouTube row is added only when this icon
     * is non-null.
     */
    public Drawable youtubeIcon=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AdLogger.log("create");
        // Must come first: it inflates mainView and finds viewPager, and every later step here
        // uses them.
        setupWebView();
        setupExtras();
        setupBottomTabs();

        themeHelper.applyToViews(mainView, R.id.topc2, R.id.title2, R.id.all2);

        themeHelper.addColorsForIds(null,0xFFFFFFFF, 0xFF191919, R.id.topl3);
        themeHelper.applyToViews(null, R.id.newclean, R.id.bottom);


        themeHelper.applyToViews(mainView, R.id.topc, R.id.title, R.id.avstorage, R.id.all);


        themeHelper.addColorsForIds(mainView,0xFFFFFFFF, 0xFF191919, R.id.titlediv);

        themeHelper.addColorsForIds(null,0xFF191919, 0xFFEEEEEE, R.id.cleaner, R.id.gamecenter);



        themeHelper.bindThemeButtonView(R.id.theme22, mainView);
        ScrollElevationHelper.bindScrollEffect(mainView, this, R.id.topc, R.id.scroll, R.id.titlediv);

        // Must run before addFileCards, because addPluginCard and addAppCard receive this list.
        installedPackages=getPackageManager().getInstalledPackages(0);


        getSharedPreferences("setting", MODE_PRIVATE);


        // Hidden until a card's size listener reports its first positive increase.
        mainView.findViewById(R.id.increasebar).setVisibility(View.GONE);

        // Fallback ids in the order bindCards uses them for cards with container id 0. With the
        // memory, clipboard and cache cards as the only id-0 cards, they take contenttainer1,
        // contenttainer2 and contenttainer3 in list order.
        containerIds.add(R.id.contenttainer1);
        containerIds.add(R.id.contenttainer2);
        containerIds.add(R.id.contenttainer3);
        containerIds.add(R.id.contenttainer4);
        containerIds.add(R.id.contenttainer5);
        containerIds.add(R.id.contenttainer6);
        containerIds.add(R.id.contenttainer7);
        containerIds.add(R.id.contenttainer8);

        // Resets the shared counter that showInterstitialAd increments and then compares with 0.
        AdIds.state = -2;

        // Cards are created, then bound to views, before initAdsDelayed starts their tasks.
        addFileCards();


        bindCards();

        addOtherCards();


        initAdsDelayed();

    }


    /**
     * Appends shortcut rows to listcontainer. Play services and Play Store rows are added only
     * when scan.webFallbackDisabled is false. The YouTube row needs the package and its icon.
     * Accessibility, notification and usage-access rows are each dropped by addNamedCard when no
     * activity handles their action. Called from onCreate on the UI thread, so runOnUiThread runs
     * each row at once and rows appear in call order.
     */
    public void addOtherCards() {

        if(!scan.webFallbackDisabled) {
            addGmsSettingsCard();
            addPlayStoreCard();
        }
        try {
            // getApplicationInfo throws NameNotFoundException when YouTube is not installed. The
            // catch below then skips the row, so the null check is only a second guard.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.google.android.youtube", 0);
            if(applicationInfo != null) {
                youtubeIcon = applicationInfo.loadIcon(getPackageManager());
                if (youtubeIcon != null)
                    addOtherCard("Youtube", R.drawable.youtube, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Debounce: a second tap within 500 ms of the last accepted one
                                // does nothing.
                                if (System.currentTimeMillis() - lastClickTime > 500) {
                                    // The ad call comes first; the settings screen opens after it
                                    // whether or not an ad was shown.
                                    showInterstitialAd();
                                    lastClickTime = System.currentTimeMillis();
                                    openYoutubeSettings(MainActivity2.this, false);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing YouTube package only logs the stack trace; no row is added.
            e.printStackTrace();
        } catch (Exception e) {

        }

        addAccessibilityCard();
        addNotificationAccessCard();
        addUsageAccessCard();
    }

    public final void addUsageAccessCard() {
        // The same action is used twice: addNamedCard uses it to skip the row when nothing
        // resolves it, and the click starts it. An exception from startActivity is swallowed.
        addNamedCard(Settings.ACTION_USAGE_ACCESS_SETTINGS, R.string.usage_access_title, R.drawable.usage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (System.currentTimeMillis() - lastClickTime > 500) {
                        showInterstitialAd();
                        lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public final void addNotificationAccessCard() {
        // Same pattern as the usage-access row, for the notification-listener settings screen.
        addNamedCard(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, R.string.manage_notification_access_title, R.drawable.notiapp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (System.currentTimeMillis() - lastClickTime > 500) {
                        showInterstitialAd();
                        lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Adds the row only when the Play Store package is installed. The click starts that package's
     * settings activity by explicit class name. If the class does not exist, startActivity throws
     * and the empty catch swallows it, so the tap does nothing except update lastClickTime and the
     * ad state.
     */
    public void addPlayStoreCard() {
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.android.vending", 0);
            if(applicationInfo != null) {
                addOtherCard("Google Play", R.drawable.gps, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (System.currentTimeMillis() - lastClickTime > 500) {
                                showInterstitialAd();
                                lastClickTime = System.currentTimeMillis();
                                final String settingsActivity = "com.google.android.finsky.activities" +
                                        ".SettingsActivity";
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setClassName("com.android.vending", settingsActivity);
                                startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    /**
     * Adds a row only if Play services is installed and its app info names a manage-space
     * activity. A click starts that activity by explicit class name.
     */
    public final void addGmsSettingsCard() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null)
            return;
        final String activityName = applicationInfo.manageSpaceActivityName;
        if (activityName == null)
            return;
        // The null action makes addNamedCard skip its availability check and show the fixed label
        // "Google Play Service", so the string resource passed here is not displayed.
        addNamedCard(null, R.string.usage_access_title, R.drawable.gps, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (System.currentTimeMillis() - lastClickTime > 500) {
                        showInterstitialAd();
                        lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent();
                        intent.setClassName("com.google.android.gms", activityName);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Same pattern as the other settings rows, for the accessibility settings screen.
     */
    public final void addAccessibilityCard() {
        addNamedCard(Settings.ACTION_ACCESSIBILITY_SETTINGS, R.string.default_assist_title, R.drawable.acc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (System.currentTimeMillis() - lastClickTime > 500) {
                        showInterstitialAd();
                        lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Static entry point that forwards to the activity's own method.
     */
    public static void openYoutubeSettings(final MainActivity2 activity, boolean showNetwork) {
        activity.tryOpenYoutubeSettings(showNetwork);
    }

    // Tries the known YouTube settings screens one after another
    public final void tryOpenYoutubeSettings(boolean forDev) {
        // Each catch falls through to the next screen in this order: the settings activity with
        // the development-preference category, the plain settings activity, the package's
        // network-usage action, and the honeycomb settings activity. If the last one also fails,
        // the error is swallowed and nothing opens.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.google.android.youtube",
                    "com.google.android.youtube.app.froyo.phone.SettingsActivity");
            intent.addCategory(Intent.CATEGORY_DEVELOPMENT_PREFERENCE);
            startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setClassName("com.google.android.youtube",
                        "com.google.android.youtube.SettingsActivity");
                startActivity(intent);
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                    Intent intent = new Intent("android.intent.action.MANAGE_NETWORK_USAGE");
                    intent.setPackage("com.google.android.youtube");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                } catch (Exception ex) {
                    try {
                        Intent i = new Intent();
                        i.setClassName("com.google.android.youtube",
                                "com.google.android.apps.youtube.app.honeycomb.SettingsActivity");
                        startActivity(i);
                    } catch (Exception exception) {

                    }
                }
            }
        }
    }

    /**
     * Builds the scan cards in display order and sets each card's fixed container. The plugin card
     * is appended between the audio and blur-photo cards, and the app card right after the
     * blur-photo card. The last three cards use container id 0.
     */
    public final void addFileCards() {


        // setContainerId stores the card's fixed container id. bindCards looks up this id, and only
        // an id of 0 uses the fallback list.
        JunkItemView card = new ScreenshotScanner(this, R.drawable.screenshot, R.string.screenshots);
        card.setContainerId(R.id.screenshotcontainer);
        cards.add(card);

        card = new EmptyFolderType(this, R.drawable.emptyfoldeforlist, R.string.emptyfolder);
        card.setContainerId(R.id.contenttainer3);
        cards.add(card);


        card = new ThumbnailType(this, R.drawable.thumbnail, R.string.thumb);
        card.setContainerId(R.id.contenttainer4);
        cards.add(card);




        card = new ImageScanner(this, R.drawable.notinstallapk, R.string.apk2);
        card.setContainerId(R.id.apknotinstalledcontainer);
        cards.add(card);

        card = new ZipScanner(this, R.drawable.zip, R.string.zip_archive);
        card.setContainerId(R.id.contenttainer5);
        cards.add(card);


        card = new DocScanner(this, R.drawable.docnew, R.string.doc);
        card.setContainerId(R.id.contenttainer6);
        cards.add(card);


        card = new VideoSystemScanner(this, R.drawable.camera, R.string.videosystem);
        card.setContainerId(R.id.cameravideocontainer);
        cards.add(card);

        card = new VideoAppScanner(this, R.drawable.videomain, R.string.videoapp);
        card.setContainerId(R.id.appvideocontainer);
        cards.add(card);


        card = new CleanController(this, R.drawable.dupph, R.string.dupphotos);
        card.setContainerId(R.id.simcontainer);
        cards.add(card);


        card = new QueryScanner(this, R.drawable.ddd, R.string.downloadsapp);
        card.setContainerId(R.id.appdownloadcontainer);
        cards.add(card);


        card = new LargeFileScanner(this, R.drawable.bigfile, R.string.bigfiles);
        card.setContainerId(R.id.bigfilecontainer);
        cards.add(card);

        card = new SystemDownloadScanner(this, R.drawable.ddds, R.string.downloadsystem);
        card.setContainerId(R.id.downloadcontainer);
        cards.add(card);


        card = new BluetoothScanner(this, R.drawable.round_bluetooth_black_24, R.string.bluetooth);
        card.setContainerId(R.id.bluetoothcontainer);
        cards.add(card);

        card = new AudioScanner(this, R.drawable.musicmain, R.string.audio);
        card.setContainerId(R.id.audiocontainer);
        cards.add(card);


        // Position -1 appends to the end of the list.
        addPluginCard(-1, installedPackages);

        card = new BlurPhotosScanner(this, R.drawable.round_gradient_black_362, R.string.blurphotos);
        card.setContainerId(R.id.blurcontainer);
        cards.add(card);

        addAppCard(-1, installedPackages);

        // The memory, clipboard and cache cards have no container of their own (count 0).
        card = new CleanState(this, R.drawable.memory, R.string.memory);
        card.setContainerId(0);
        cards.add(card);

        card = new DefaultScanner(this, R.drawable.clip, R.string.clip);
        card.setContainerId(0);
        cards.add(card);

        card = new CacheTask(this, R.drawable.cache, R.string.cache);
        card.setContainerId(0);
        cards.add(card);
    }

    @Override
    public void applyThemeColors() {



    }

    /**
     * Empty overrides; scanning here is started per card through executeTask and startScan on each
     * card.
     */
    @Override
    public void startScan() {

    }

    @Override
    public void onScanResume() {

    }

    @Override
    public void onScanPause() {

    }

    /**
     * Position -1 appends. Any other value inserts at that index, which lets onRestart put a
     * replacement exactly where the old card was. The card always uses appcontainer.
     */
    public AppTask addAppCard(int position, List<PackageInfo> packageInfos) {
        JunkItemView card;
        card = new AppTask(this, R.drawable.app, R.string.apps, packageInfos);
        card.setContainerId(R.id.appcontainer);
        if (position != -1)
            cards.add(position, card);
        else cards.add(card);
        return (AppTask) card;
    }

    /**
     * Returns the plugin card typed as AppTask; the return compiles, so PluginScanner is an
     * AppTask subclass. The card always uses plugincontainer.
     */
    public AppTask addPluginCard(int position, List<PackageInfo> packageInfos) {
        JunkItemView card = new PluginScanner(this, R.drawable.plugin, R.string.plugins, packageInfos);
        card.setContainerId(R.id.plugincontainer);
        if (position != -1)
            cards.add(position, card);
        else cards.add(card);
        return (PluginScanner) card;
    }

    public final void bindCards() {
        // Counts only the id-0 cards, so it walks containerIds in order. A ninth id-0 card would
        // make get throw IndexOutOfBoundsException.
        int containerIndex = 0;

        if (themeHelper != null)
            themeHelper.setCollecting(true);

        // Each card gets its own container and item view, in list order. A card with a non-zero
        // getContainerId() goes into the view with that id and makes the cache card visible. A card
        // whose id is 0 takes the next id from containerIds instead.
        for (JunkItemView junkItemView : cards) {
            ViewGroup layout;
            if (junkItemView.getContainerId() != 0) {
                mainView.findViewById(R.id.cachecard).setVisibility(View.VISIBLE);
                junkItemView.setContainer(mainView.findViewById(junkItemView.getContainerId()));
                layout = junkItemView.addItemView(new ActionCallback() {
                    @Override
                    public void onAction() {
                        showInterstitialAd();
                    }
                });
            } else {
                // Fallback branch: the card takes the next unused id from containerIds.
                junkItemView.setContainer(mainView.findViewById(containerIds.get(containerIndex)));

                containerIndex++;
                layout = junkItemView.addItemView(new ActionCallback() {
                    @Override
                    public void onAction() {
                        showInterstitialAd();
                    }
                });
            }

            // Cards that expose a circular progress start drawn at zero.
            if (junkItemView.getCircularProgress() != null)
                junkItemView.getCircularProgress().setProgress(0f);

            // Gives each new card's views the same light and dark colour pairs; onRestart repeats
            // this block for rebuilt cards.
            if (themeHelper != null) {
                themeHelper.applyToViews(layout, R.id.name);
                themeHelper.addColorsForIds(layout, 0xFF282828, 0xFFFFFFFF, R.id.num);
                themeHelper.applyToViews(layout, R.id.clickablearea, R.id.screenshotpiccard);
                themeHelper.addColorsForIds(layout, 0xFF689F38, 0xFFFFFFFF, R.id.succ);
                themeHelper.addColorsForIds(layout, 0xFF689F38, 0xFFFFFFFF, R.id.cache_succ);
                themeHelper.addColorsForIds(layout, 0xFFF4671E, 0xFFFFFFFF, R.id.progress, R.id.infiniteprogress);
            }


            // Only positive increases are shown. The counter animates from the old total to the
            // new one with a "+ " prefix, then the total is updated. From 0, an increase of 2048
            // animates 0 to 2048; a later 1024 animates 2048 to 3072.
            junkItemView.setSizeListener(new JunkItemView.SizeListener() {
                @Override
                public void onSizeChanged(long increase) {
                    if (increase > 0) {
                        mainView.findViewById(R.id.increasebar).setVisibility(View.VISIBLE);
                        JunkItemView.SizeCounter sizeCounter;
                        sizeCounter = new JunkItemView.SizeCounter(MainActivity2.this, mainView.findViewById(R.id.increasetext), totalIncrease, totalIncrease + increase, "+ ");
                        sizeCounter.start();
                        totalIncrease += increase;
                    }
                }
            });
        }
    }

    /**
     * The no-argument Handler posts to the UI thread's looper, so this runs about 50 ms later,
     * after onCreate has returned. Ads are initialised and muted first, then every card gets the
     * shared executor.
     */
    public final void initAdsDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(MainActivity2.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0f);

                // Ads are loaded only when not disabled; card tasks start either way.
                if (adsDisabled == false)
                    loadInterstitialAds();

                for (JunkItemView junkItemView : cards) {
                    junkItemView.executeTask(executor);
                }
            }
        }, 50);
    }




    /**
     * Starts the native ad in nativeadcontainer and loads two interstitials with different unit
     * ids. Their listeners only log loads, and onAdClosed does nothing, so reloading after a show
     * is left to showInterstitialAd.
     */
    public void loadInterstitialAds() {
        if (adsDisabled)
            return;

        nativeAd = new NativeAdLoader(this, R.id.nativeadcontainer, "YOUR_NATIVE_AD_UNIT_ID", R.layout.nativeadbig, new NativeAdLoader.AdFailedCallback() {
            @Override
            public void onAdFailed() {

            }
        });
        nativeAd.loadAdIfAllowed();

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
        // The first interstitial's unit id comes from the shared AdIds holder.
        if (adsDisabled==false)
            interstitialAd.loadAd(new AdRequest.Builder().build());

        secondInterstitialAd = new InterstitialAd(this);
        secondInterstitialAd.setAdUnitId("YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID");
        secondInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLogger.log("ad2loaded");
            }

            @Override
            public void onAdClosed() {


            }
        });
        if (adsDisabled==false)
            secondInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every call advances the AdIds state. If the previous call left pendingAd set, both ads are
     * reloaded first and the flag is cleared. When getState() is above 0, the first loaded ad is
     * shown, otherwise the second; either way pendingAd is set so the next call reloads. Example:
     * call 1 shows ad A; call 2 reloads A and B, and since a reload is still running then,
     * isLoaded() may be false for both and nothing shows.
     */
    public void showInterstitialAd() {
        AdIds.incrementState();
        if (pendingAd) {
            pendingAd = false;
            if (interstitialAd != null && adsDisabled==false) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            if (secondInterstitialAd != null && adsDisabled==false) {
                secondInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        AdLogger.log("sub" + showCount);
        if (AdIds.getState() > 0) {

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                AdIds.markFailed();
                pendingAd = true;
                if(adsDisabled == false)
                    interstitialAd.show();
            } else if (secondInterstitialAd != null && secondInterstitialAd.isLoaded()) {
                AdIds.markFailed();
                pendingAd = true;
                if(adsDisabled == false)
                    secondInterstitialAd.show();
            } else {
                // No ad was ready; flag it so the next call starts fresh loads.
                pendingAd = true;
            }
        }
    }

    public void setupExtras() {
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Pass 1 rebuilds permission-gated cards, pass 2 rescans hidden cards and clears
        // selections, and pass 3 hands over deleted paths.
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                JunkItemView junkItemView = cards.get(i);
                // PluginScanner is also an AppTask, so it is excluded here and handled by the
                // branch below.
                if (junkItemView instanceof AppTask && !(junkItemView instanceof PluginScanner)) {
                    if (((AppTask) junkItemView).getNeedsPermission()) {
                        if (AppTask.needsUsageAccess(this) == false) {
                            // Empties the shared container before the replacement adds its own
                            // item view to the same container id.
                            junkItemView.getContainer().removeAllViews();
                            // Removing and then inserting at i keeps the list size, so index i and
                            // the loop bound stay valid.
                            cards.remove(junkItemView);
                            AppTask appTask = addAppCard(i, installedPackages);
                            // The replacement is not passed through bindCards. Its container, item
                            // view, size listener, theme colours and scan are set up here instead.
                            appTask.setContainer(mainView.findViewById(appTask.getContainerId()));
                            // Reusing the old card's size listener keeps its increases adding to
                            // the same totalIncrease.
                            appTask.setSizeListener(junkItemView.sizeListener);
                            ViewGroup layout = appTask.addItemView(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    showInterstitialAd();
                                }
                            });

                            if (themeHelper != null) {
                                themeHelper.setCollecting(true);
                                themeHelper.applyToViews(layout, R.id.name);
                                themeHelper.addColorsForIds(layout, 0xFF282828, 0xFFFFFFFF, R.id.num);
                                themeHelper.applyToViews(layout, R.id.clickablearea, R.id.screenshotpiccard);
                                themeHelper.addColorsForIds(layout, 0xFF689F38, 0xFFFFFFFF, R.id.succ);
                                themeHelper.addColorsForIds(layout, 0xFF689F38, 0xFFFFFFFF, R.id.cache_succ);
                                themeHelper.addColorsForIds(layout, 0xFFF4671E, 0xFFFFFFFF, R.id.progress, R.id.infiniteprogress);
                            }
                            // The replacement starts its own task, because initAdsDelayed only ran
                            // for the original cards.
                            appTask.executeTask(executor);
                        }
                    }
                }
                if (junkItemView instanceof PluginScanner) {
                    // Same rebuild as the app card, with addPluginCard keeping the plugin card at
                    // index i.
                    if (((PluginScanner) junkItemView).getNeedsPermission() && AppTask.needsUsageAccess(this) == false) {
                        junkItemView.getContainer().removeAllViews();
                        cards.remove(junkItemView);
                        AppTask appTask = addPluginCard(i, installedPackages);
                        appTask.setContainer(mainView.findViewById(appTask.getContainerId()));
                        appTask.setSizeListener(junkItemView.sizeListener);
                        ViewGroup layout = appTask.addItemView(new ActionCallback() {
                            @Override
                            public void onAction() {
                                showInterstitialAd();
                            }
                        });

                        if (themeHelper != null) {
                            themeHelper.setCollecting(true);
                            themeHelper.applyToViews(layout, R.id.name);
                            themeHelper.addColorsForIds(layout, 0xFF282828, 0xFFFFFFFF, R.id.num);
                            themeHelper.applyToViews(layout, R.id.clickablearea, R.id.screenshotpiccard);
                            themeHelper.addColorsForIds(layout, 0xFF689F38, 0xFFFFFFFF, R.id.succ);
                            themeHelper.addColorsForIds(layout, 0xFF689F38, 0xFFFFFFFF, R.id.cache_succ);
                            themeHelper.addColorsForIds(layout, 0xFFF4671E, 0xFFFFFFFF, R.id.progress, R.id.infiniteprogress);
                        }
                        appTask.executeTask(executor);
                    }
                }
            }


            for (int i = 0; i < cards.size(); i++) {
                JunkItemView junkItemView = cards.get(i);
                // Cards marked hidden are shown again and scanned anew.
                if (junkItemView.hidden) {
                    junkItemView.hidden = false;

                    junkItemView.startScan();
                }

                // Checked cards are unchecked, then onSelectChanged(true) is called on them.
                if (junkItemView.isChecked()) {
                    junkItemView.setChecked(false);
                    junkItemView.onSelectChanged(true);
                }
            }

            AdLogger.logList("deleted", deletedPaths);
            // Every card gets the same path list; clearing it afterwards means each deletion is
            // reported to the cards on one restart only.
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).setPaths(deletedPaths);
            }
            deletedPaths.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts card tasks still running and drops those still queued.
        executor.shutdownNow();
    }


    @Override
    public void onBackPressed() {
        // On the web page, Back moves back in WebView history, or does nothing if there is no
        // history. On the cleaner page it kills the whole process rather than finishing the
        // activity.
        if(webPageSelected) {
            if (webView.canGoBack()) {
                AdLogger.log("goback");
                webView.goBack();
            }
        }else{
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public boolean shouldApplyTheme() {
        return true;
    }

    @Override
    public boolean keepStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    /**
     * Passed to each card's addItemView; in this class every implementation shows an interstitial
     * ad.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Inflates an otherscard row with no parent and appends it to listcontainer on the UI thread.
     * A null action means no availability check and the fixed label "Google Play Service";
     * otherwise the name is a string resource.
     */
    public void addNamedCard(final String action, final int name, final int icon, final View.OnClickListener onClickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skip the card when no activity handles the settings action
                if (action != null && !isActivityAvailable(action))
                    return;
                final View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.otherscard, null);
                TextView textView = view.findViewById(R.id.name);
                if(action == null) {
                    textView.setText("Google Play Service");
                } else {
                    textView.setText(name);
                }
                ((ImageView)view.findViewById(R.id.icon)).setImageResource(icon);
                ViewGroup container = mainView.findViewById(R.id.listcontainer);
                container.addView(view);

                view.setOnClickListener(onClickListener);
                // The row's name and card views join the theme helper so they follow the light and
                // dark colours.
                themeHelper.applyToViews((ViewGroup) view, R.id.name, R.id.screenshotpiccard);
            }
        });
    }

    /**
     * Like addNamedCard, but with no availability check and a literal label string instead of a
     * resource.
     */
    public void addOtherCard(final String name,final int image, final View.OnClickListener onClickListener) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.otherscard, null);
                TextView textView = view.findViewById(R.id.name);
                textView.setText(name);
                ((ImageView)view.findViewById(R.id.icon)).setImageResource(image);
                ViewGroup container = mainView.findViewById(R.id.listcontainer);
                container.addView(view);
                view.setOnClickListener(onClickListener);
                themeHelper.applyToViews((ViewGroup) view, R.id.name, R.id.screenshotpiccard);
            }
        });

    }

    /**
     * Builds an implicit intent for the action; resolveActivity returns null when no installed
     * activity matches it.
     */
    public boolean isActivityAvailable(String action) {
        Intent intent = new Intent(action);

        return intent.resolveActivity(getPackageManager()) != null;
    }

    /**
     * Bottom tabs: the cleaner tab shows indicator 1 and page 0, and the game tab shows indicator
     * 2 and page 1. Relies on viewPager, which setupWebView sets before this runs.
     */
    public void setupBottomTabs() {
        final ImageView cleanerIndicator = findViewById(R.id.bottom1);
        final ImageView gameIndicator = findViewById(R.id.bottom2);
        findViewById(R.id.cleanerarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanerIndicator.setVisibility(View.VISIBLE);
                gameIndicator.setVisibility(View.INVISIBLE);



                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.gamearea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanerIndicator.setVisibility(View.INVISIBLE);
                gameIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                // Hides the dot that setupWebView made visible, once the game tab is opened.
                findViewById(R.id.newdotforgame).setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            boolean cleanedApp = intent.getBooleanExtra("cachecleaned", false);
            if(cleanedApp) {
                for(JunkItemView itemView : cards) {
                }
            }
        }
    }

    /**
     * Appends each deleted file's path to the static list, keeping duplicates; onRestart passes
     * the list to the cards and clears it.
     */
    public static void collectDeletedPaths(List<FileInfo> delList) {
        for (FileInfo fileInfo : delList) {
            deletedPaths.add(fileInfo.getPath());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        System.currentTimeMillis();

    }


 /**
  * Builds the two pager pages: mainView, inflated here with no parent, is page 0, and the WebView
  * page is page 1. It also fetches the web page's refresh, progress and status views that the
  * WebViewClient toggles.
  */
 public void setupWebView(){
     ArrayList<View> pageViews = new ArrayList<>();

     mainView=(ViewGroup) getLayoutInflater().inflate(R.layout.mainn,null);
     pageViews.add(mainView);

     findViewById(R.id.newdotforgame).setVisibility(View.VISIBLE);

     ViewGroup webPage= (ViewGroup)getLayoutInflater().inflate(R.layout.webview,null);
     refreshView =  webPage.findViewById(R.id.refreshweebview);
     webProgress=webPage.findViewById(R.id.webviewprogress);
     webStatusView = webPage.findViewById(R.id.webviewstatus);

viewPager=findViewById(R.id.viewpager);

     webView = webPage.findViewById(R.id.wv_webview);
     WebSettings webSettings = webView.getSettings();
     // JavaScript and DOM storage are turned on for the loaded page.
     webSettings.setJavaScriptEnabled(true);
     webSettings.setDomStorageEnabled(true);
     refreshView.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v) {
             // Resets the error flag before reloading, so onPageFinished hides the status view
             // unless a new main-frame error occurs.
             pageLoadOk = true;
             webView.reload();
             refreshView.setVisibility(View.GONE);
             webProgress.setVisibility(View.VISIBLE);
         }
     });

     webView.loadUrl("https://play.cocosjoy.com/gameCenter?channel=YOUR_CHANNEL_ID");
     webView.setWebViewClient(new WebViewClient(){
         @Override
         public void onPageFinished(WebView view, String url) {
             // On success the status overlay goes away. After an error it stays, with the refresh
             // button that the error handlers made visible.
             if(pageLoadOk)
                 webStatusView.setVisibility(View.GONE);
             else
                 webStatusView.setVisibility(View.VISIBLE);


         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
             super.onPageStarted(view, url, favicon);
             // Each load shows the status overlay with its progress bar and hides the refresh
             // button.
             webStatusView.setVisibility(View.VISIBLE);
             webProgress.setVisibility(View.VISIBLE);
             refreshView.setVisibility(View.GONE);
         }

         @Override
         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
             super.onReceivedError(view, errorCode, description, failingUrl);
             // On API 23 and above, the request-based overload below handles errors. Its super
             // call can forward main-frame errors to this method, so returning here stops them
             // being handled twice.
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 return;
             }else{
                 webProgress.setVisibility(View.GONE);
                 refreshView.setVisibility(View.VISIBLE);
                 pageLoadOk = false;
             }

         }

         @TargetApi(Build.VERSION_CODES.M)
         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
             super.onReceivedError(view, request, error);
             // Only errors of the page itself switch to the refresh view; failed subresources such
             // as images are ignored.
             if(request.isForMainFrame()){
                 webProgress.setVisibility(View.GONE);
                 refreshView.setVisibility(View.VISIBLE);
                 pageLoadOk = false;
             }

         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
             // Every navigation is loaded inside this WebView; returning true stops the system
             // from passing the link to another app.
             view.loadUrl(url);
             return true;
         }

     });

     pageViews.add(webPage);

     // Fixed two-page adapter. Each page's object is its view, so isViewFromObject is a plain
     // identity check, and instantiate and destroy just add or remove the stored view.
     PagerAdapter adapter=new PagerAdapter()
     {
         @Override
         public int getCount() {
             return pageViews.size();
         }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
             container.removeView(pageViews.get(position));
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
             container.addView(pageViews.get(position));
             return pageViews.get(position);
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
             return view==object;
         }
     };

     viewPager.addOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }

         @Override
         public void onPageSelected(int position) {

             // Only page 1, the WebView, counts as the web page for onBackPressed.
             if(position==1)
                 webPageSelected=true;
             else
                 webPageSelected=false;
         }
     });


     viewPager.setAdapter(adapter);

 }

}
