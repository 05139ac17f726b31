/*
 * Shows the large files that a launching card hands over through static fields, groups them with
 * FileCategories into tab pages such as all files, new files, types, folders and extensions, and
 * deletes the files the user ticks. onCreate points the static files list at sourceCard.items and
 * calls onFilesLoaded, which builds the categories, the pager pages, the tabs and one adapter per
 * list. Tapping a category or a path pushes a CheckedSection through enterSubLevel and shows a sub
 * panel; goBack closes the detail sheet, then the confirm screen, then sub levels through
 * popSubLevel, and only then finishes. Every list's checkboxes, the select-all checkbox, the
 * confirm list and deleteSelected share the one selectedFiles list. startDelete deletes on a
 * background task, then trims files, the categories and the open groups on the main thread and
 * reveals the result overlay.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdIds;
import app.ads.BannerAd;
import app.ads.NativeAdLoader;
import app.common.FileActions;
import app.common.FileCategories;
import app.common.FileInfo;
import app.common.color.FileColorHelper;
import app.common.loader.FilesLoadedListener;
import app.common.loader.LoadingOverlay;
import app.common.thumbnail.IconLoader;
import app.common.thumbnail.ThumbnailCallback;
import app.common.widget.DividerDecoration;
import app.junk.item.JunkItemView;
import app.junk.item.QueryScanner;
import app.scroll.ScrollElevationHelper;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.ImagePreviewActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media.PhotoItem;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort.SortHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort.SortListener;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.SlidingTabLayout;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * onFilesLoaded is the one method that builds the screen; onCreate calls it directly when the card
 * handed over a list, and the listener interface lets a loader report a list the same way.
 */
public class ShowBigFileActivity extends MyActivity_WithREADWRITE_Permission implements FilesLoadedListener<FileInfo> {
    /**
     * Group most recently opened by enterSubLevel. The select-all listener of a sub level reads
     * this field when it fires, not the group it was created for, so it acts on whichever group
     * was entered last.
     */
    public FileCategories.Category pendingGroup;
    /**
     * One entry per open sub level, pushed by enterSubLevel and removed by popSubLevel, so its
     * size moves together with depth. After a delete, startDelete walks it from the top and pops
     * every level whose group became empty.
     */
    public List<CheckedSection> navStack = new ArrayList<>();
    public boolean skipCheckChange;
    public NativeAdLoader nativeAd;
    /**
     * Colours for the top stripe of the type grid rows, picked by the row's adapter position in
     * setupCategoryList.
     */
    public int[] colors = {-765666, -10066177, -44462, -688361, -9920712, -13395457, -8497214};
    /**
     * Set once setupTabs has run; showNormalLayout and updateCounts check it before they show the
     * tab layout or touch its badge.
     */
    public boolean tabsShown;

    /**
     * State of one sub level: whether its select-all box was ticked, the group it shows and the
     * adapter that draws it. popSubLevel uses the first entry to restore the checkbox and title
     * when it returns to the first level.
     */
    public class CheckedSection {
        public boolean checked;
        public FileCategories.Category group;
        public ClipListAdapter adapter;

        public CheckedSection(boolean checked, FileCategories.Category group, RecyclerView recyclerView, ClipListAdapter adapter) {
            this.checked = checked;
            this.group = group;
            this.adapter = adapter;
        }
    }

    /**
     * Shared with the launching card: preloadFiles assigns sourceCard.items itself, not a copy, so
     * the removeAll in startDelete also removes deleted files from the card's list. openPreview
     * builds its preview list from every entry here.
     */
    public static List<FileInfo> files = new ArrayList<>();
    /**
     * Set by preloadFiles and read once in onCreate to choose between showing the handed list and
     * asking for storage permission; onCreate resets it straight after.
     */
    public static boolean preloaded;
    /**
     * True while the confirm screen is shown; goBack leaves that screen before it closes any sub
     * level.
     */
    public boolean selectionMode;
    /**
     * Title text saved when a file sub panel opens, restored when a folder sub panel closes in
     * popSubLevel.
     */
    public CharSequence titleText;

    /**
     * Number of open sub levels; goBack finishes the activity only when it is zero.
     */
    public int depth;

    public FileCategories categories;
    /**
     * Both pick the row layout in setupFileList and setupFlatList; gridMode also switches to a
     * three column grid and makes a row tap open the preview instead of the detail sheet.
     */
    public static boolean gridMode, videoRowMode;

    /**
     * Static switches read in onFilesLoaded, setupPager and setupTabs: which tab pages exist,
     * whether the select-all box shows at the top level and whether it starts ticked.
     */
    public static boolean showTypeTab = true, showDirTab = true, showExtensionTab = true, selectAllVisible, allChecked;
    public static boolean showNewFileTab;
    /**
     * When set, the path in the detail sheet is underlined and a tap on it opens the file's folder
     * as a sub level.
     */
    public static boolean pathUnderlined;

    /**
     * Card that opened this screen; onCreate takes its title and items from it, and the bottom
     * card uses isAvailable to decide whether a confirm step comes before deleting. Without it,
     * onCreate leaves for MainActivity2.
     */
    public static JunkItemView sourceCard;

    /**
     * Page lists below are inflated by setupPager and filled by onFilesLoaded; they stay null
     * until the first list arrives.
     */
    public RecyclerView allFilesList;
    public RecyclerView typeList, newFileList, extensionList, dirList;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;

    /**
     * Checkbox changes in one list notify these adapters so the same file shows the same tick in
     * the all-files page and the new-files page.
     */
    public ClipListAdapter allFilesAdapter, newFileAdapter;

    /**
     * Two sub panels opened by enterSubLevel: the file panel for a path tap, the other for a
     * tapped category.
     */
    public RecyclerView fileSubList, dirSubList;
    public ClipListAdapter fileSubAdapter, dirSubAdapter;

    /**
     * Confirm-screen adapter over selectedFiles itself; it is created on the first confirm and
     * only notified after that, so it always draws the current selection.
     */
    public ClipListAdapter flatAdapter;

    /**
     * Keeps startScan from building the loading overlay more than once.
     */
    public boolean loadingStarted;
    public BadgeBase badge;
    /**
     * goBack checks this first, so the back key closes the detail sheet before anything else.
     */
    public boolean bottomPanelShown;
    /**
     * Groups last shown in the file and other sub panels. They stay set after the panel closes,
     * and onSortChanged and startDelete keep sorting and trimming them.
     */
    public FileCategories.Category fileGroup, dirGroup;
    /**
     * Two interstitials loaded by initAds; goBack shows the first one that has loaded.
     */
    public InterstitialAd interstitialFirst;
    public InterstitialAd interstitialSecond;
    public SortHelper sortHelper;
    /**
     * The one selection shared by every list; selectAll and the row checkbox listener check
     * contains before adding, so a file is held once.
     */
    public List<FileInfo> selectedFiles = new ArrayList<>();
    // Written by VideoDurationTask on a worker thread and read while rows bind.
    public Map<FileInfo, Long> durationCache = new ConcurrentHashMap<>();
    // Select all on the top level, put back when the last sub level closes.
    public CompoundButton.OnCheckedChangeListener topLevelCheckListener;
    // Selected files that a delete left on storage.
    public List<FileInfo> undeletedFiles = new ArrayList<>();
    /**
     * Created with the activity on the main thread and given to IconLoader for its thumbnail
     * callbacks.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.bigfile_showfiles;
    }

    @Override
    public boolean keepStatusBar() {
        return false;
    }

    @Override
    public void onScanPause() {
    }

    @Override
    public void onScanResume() {
    }

    /**
     * Catches IndexOutOfBoundsException thrown during layout, logs it and leaves that layout pass
     * unfinished instead of letting it end the app; every linear list on this screen uses it.
     */
    public class SafeLinearLayoutManager extends LinearLayoutManager {
        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {

                Log.e("TAG", "meet a IOOBE in RecyclerView");
            }
        }
    }

    /**
     * Reads a media file's duration off the main thread. The value is kept in durationCache so
     * later binds of the same file skip the lookup, and is written to the label only if the label
     * still belongs to that file.
     */
    public class VideoDurationTask extends AsyncTask<Void, Void, Long> {

        public TextView label;
        public FileInfo file;

        public VideoDurationTask(TextView label, FileInfo file) {
            this.label = label;
            this.file = file;
        }

        @Override
        public Long doInBackground(Void... params) {
            // Any failure here, a null path, a missing duration or an unreadable file, ends in the
            // catch and returns 0; 0 is not put in the cache, so the next bind of that row tries
            // again.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (file.getPath() != null) {
                    retriever.setDataSource(file.getPath());
                }

                // METADATA_KEY_DURATION is given in milliseconds as a string, which
                // DateFormatter.formatDuration later turns into text.
                long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                durationCache.put(file, time);
                return time;
            } catch (Exception e) {
            } finally {
                try {
                    // The retriever is released in finally so the native resources go on both the
                    // success and the failure path.
                    retriever.release();
                } catch (Exception e) {
                }
            }
            return 0L;
        }

        @Override
        public void onPostExecute(Long result) {
            // Rows are recycled: bindFileItem tags the label with the file it now shows, so a
            // result that arrives after the row was rebound to another file is dropped. A result
            // of 0 leaves the label hidden.
            if (label.getTag() == this.file && result != 0) {
                try {
                    label.setVisibility(View.VISIBLE);
                    label.setText(DateFormatter.formatDuration(result));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Hands a list to the next onCreate. The static list becomes the very same object, so later
     * changes to files show in the caller's list too.
     */
    public static void preloadFiles(List<FileInfo> loadedFiles) {
        files = loadedFiles;
        preloaded = true;
        AdLogger.log("b", loadedFiles);
    }

    /**
     * Loading goes through the base class permission request; this class only overrides startScan,
     * which shows a loading overlay once.
     */
    public void loadFiles() {
        requestStoragePermission();
    }

    /**
     * Grid counterpart of SafeLinearLayoutManager, used for three column lists, with the same
     * catch around layout.
     */
    public class WrapContenGridLayoutManager extends GridLayoutManager {
        public WrapContenGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {

                Log.e("TAG", "meet a IOOBE in RecyclerView");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the static hand-off there is nothing to show, so the screen starts MainActivity2
        // and closes before any view is wired.
        if (sourceCard == null || files == null) {
            Intent intent = new Intent(this, MainActivity2.class);
            startActivity(intent);
            finish();
            return;
        }

        setTitleResource(sourceCard.getTitleRes());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack(ShowBigFileActivity.this);
            }
        });

        // The select-all box stays hidden until onFilesLoaded makes it visible through
        // selectAllVisible or a sub level shows it.
        CheckBox checkBox2 = findViewById(R.id.checkall);
        checkBox2.setVisibility(View.GONE);


        // With an empty selection a press does nothing. Cards that report isAvailable get the
        // confirm screen first; the rest delete at once.
        findViewById(R.id.bottomcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((selectedFiles != null && selectedFiles.size() > 0)) {
                    if (sourceCard.isAvailable()) {
                        showConfirmMode();
                    } else {
                        startDelete();
                    }
                }
            }
        });

        findViewById(R.id.cancelconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNormalLayout();
            }
        });


        // Closes the result overlay. When every file is gone, the same path as the back key runs,
        // which may finish the screen and show an interstitial.
        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.result).setVisibility(View.INVISIBLE);
                findViewById(R.id.result).setClickable(false);
                if (files.size() <= 0) {
                    handleBack(ShowBigFileActivity.this);
                }
            }
        });
        // The detail sheet starts hidden; showBottomInfo slides it in from below.
        findViewById(R.id.bottominfo).setVisibility(View.INVISIBLE);

        findViewById(R.id.doconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDelete();
            }
        });


        sortHelper = new SortHelper();
        // The helper keeps the chosen order under the key bigfile_sort and calls back with a sort
        // code; the six strings label size, date and name in both directions. onSortChanged
        // applies the code to every list.
        sortHelper.init(this, R.id.sort, "bigfile_sort", 2, new SortListener() {
            @Override
            public void onSortChanged(int category) {
                ShowBigFileActivity.this.onSortChanged(category);
            }
        }, R.string.sortbysizedown, R.string.sortbysizeup, R.string.sortbydatedown, R.string.sortbydateup, R.string.sortbynamedown, R.string.sortbynameup);

        // The card that opened this screen hands over its files first, so this launch shows that
        // card's list. The load path is decided from preloaded before it is reset. A preloaded
        // list is shown at once; otherwise a permission request starts the scan.
        if (sourceCard != null) {
            preloadFiles(sourceCard.items);
        }
        if (preloaded == false) {
            loadFiles();
        } else {
            if (files != null) {
                onFilesLoaded(files);
            }
        }
        preloaded = false;

        // Ads start after the file list has been set up, since the banner is placed in the parent
        // of allFilesList.
        initAds();

    }

    /**
     * Adds the detail sheet's views to the theme colours on top of what the base class applies.
     */
    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        applyViewThemes();
        themeHelper.applyToIds(new int[]{R.id.bottomversion, R.id.bottomname});
        themeHelper.addColorsForIds(null, -1, -14342875, new int[]{R.id.bottominfoback1});
        themeHelper.addColorsForIds(null, -14540254, -1118482, new int[]{R.id.bottomsize, R.id.bottomdate, R.id.bottompath});
    }

    /**
     * Runs 50 ms after onCreate. Both interstitials load only while MainActivity2.adsDisabled is
     * false.
     */
    public final void initAds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                MobileAds.initialize(ShowBigFileActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);

                nativeAd = new NativeAdLoader(ShowBigFileActivity.this, R.id.adviewresult, "YOUR_NATIVE_AD_UNIT_ID", R.layout.nativeadbig, new NativeAdLoader.AdFailedCallback() {
                    @Override
                    public void onAdFailed() {
                    }
                });
                nativeAd.loadAdIfAllowed();
                try {
                    // The banner goes into the parent of allFilesList; if that list has not been
                    // built, the exception is swallowed and no banner loads.
                    BannerAd bannerAd = new BannerAd(ShowBigFileActivity.this,
                            "YOUR_BANNER_AD_UNIT_ID", R.id.bbottomad, AdSize.SMART_BANNER, (ViewGroup) allFilesList.getParent(), true);
                    bannerAd.load();
                } catch (Exception e) {
                }

                /*ADS 1*/
                {
                    interstitialFirst = new InterstitialAd(ShowBigFileActivity.this);
                    interstitialFirst.setAdUnitId(AdIds.adUnitId);
                    interstitialFirst.setAdListener(new AdListener() {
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
                        interstitialFirst.loadAd(new AdRequest.Builder().build());
                }
                /*ADS 2*/
                {
                    interstitialSecond = new InterstitialAd(ShowBigFileActivity.this);
                    interstitialSecond.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialSecond.setAdListener(new AdListener() {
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
                        interstitialSecond.loadAd(new AdRequest.Builder().build());
                }
            }
        }, 50);

    }

    /**
     * Order of precedence for back: detail sheet, confirm screen, deepest sub level, and only then
     * finishing. At the top level, after finish, the first loaded interstitial is shown when
     * AdIds.getState() is above zero; startDelete is the place here that raises that state.
     */
    public final void goBack() {
        if (bottomPanelShown) {
            hideBottomInfo();
            return;
        }
        if (selectionMode) {
            showNormalLayout();
            return;
        }
        if (depth > 0) {
            popSubLevel();
        } else {
            finish();
            // AdIds.markFailed runs before show, and at most one of the two interstitials is
            // shown.
            if (AdIds.getState() > 0) {
                if (interstitialFirst != null && interstitialFirst.isLoaded()) {
                    AdIds.markFailed();
                    interstitialFirst.show();
                } else if (interstitialSecond != null && interstitialSecond.isLoaded()) {
                    AdIds.markFailed();
                    interstitialSecond.show();
                }
            }
        }
    }

    /**
     * Static entry so the click listeners and other classes reach goBack.
     */
    public static void handleBack(ShowBigFileActivity activity) {
        activity.goBack();
    }

    /**
     * Static entry to updateCounts for callers outside this class.
     */
    public static void refreshCounts(ShowBigFileActivity activity) {
        activity.updateCounts();
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Deletes the selected files from storage, then their MediaStore rows in one batch. It works
     * on a copy of the selection; files that could not be deleted are kept in undeletedFiles and
     * left out of it, and the rest are handed to MainActivity2.collectDeletedPaths.
     */
    public void deleteSelected() {
        if (selectedFiles != null) {
            // A copy is walked so selectedFiles stays whole for onPostExecute, which needs it to
            // trim the lists.
            ArrayList<FileInfo> list = new ArrayList<>();
            list.addAll(selectedFiles);
            for (FileInfo info : list) {
                if (info != null) {
                    File file = new File(info.getPath());
                    try {
                        // A file counts as undeleted only when delete fails and it still exists; a
                        // file that vanished anyway counts as deleted. An exception skips the add,
                        // so that file also counts as deleted.
                        if (!file.delete() && file.exists()) {
                            undeletedFiles.add(info);
                        }
                    } catch (Exception e) {
                    }
                }
                AdLogger.log("delete file=" + info);
            }
            // Only files that really left storage go on to MainActivity2.collectDeletedPaths and
            // the MediaStore batch.
            list.removeAll(undeletedFiles);
            MainActivity2.collectDeletedPaths(list);
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (FileInfo info : list) {
                // Media id 0 or -1 means the file has no MediaStore row. Example: three deleted
                // files with ids 12, 0 and -1 give one delete operation, for _id 12.
                if (info != null && info.getMediaId() != 0 && info.getMediaId() != -1) {
                    operations.add(ContentProviderOperation.newDelete(MediaStore.Files.getContentUri("external"))
                            .withSelection("_id =? ", new String[]{"" + info.getMediaId()}).build());
                }
            }
            try {
                // Runs on the worker thread of startDelete; failures of the batch are printed and
                // the method returns normally.
                getContentResolver().applyBatch("media", operations);
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startDelete() {
        // Raises the state that goBack checks before it shows an interstitial on leaving.
        AdIds.incrementState();
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Marks the source card checked and runs the deletion off the main thread; the
                // lists are changed only later in onPostExecute.
                sourceCard.setChecked(true);
                deleteSelected();
                return null;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                findViewById(R.id.lottieviewresult).setVisibility(View.INVISIBLE);
                findViewById(R.id.deleteprogress).setVisibility(View.VISIBLE);
                findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);
                findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // Files still on storage stay listed. The shared list shrinks here, on the main
                // thread that reads it, before setFiles rebuilds the categories from it.
                selectedFiles.removeAll(undeletedFiles);
                undeletedFiles.clear();
                // Since files is the card's own list, the card loses the deleted files here as
                // well.
                files.removeAll(selectedFiles);
                // A finishing screen stops after the shared list is updated and leaves categories
                // and selection as they were.
                if (isFinishing()) {
                    return;
                }
                // Rebuilds the categories from the shrunk list and refreshes the type, folder and
                // extension pages.
                setFiles(files);
                allFilesAdapter.notifyDataSetChanged();

                FileCategories.Category newFiles = categories.newFiles;
                if (newFiles.count > 0) {
                    // The new-files list is trimmed again after the reload, only when the recount
                    // still shows new files.
                    newFiles.files.removeAll(selectedFiles);
                }
                // setFiles refilled the list, also when no new file is left in it.
                if (newFileAdapter != null) {
                    newFileAdapter.notifyDataSetChanged();
                }

                // The open sub panels show fileGroup and dirGroup; removing the deleted files from
                // them and notifying keeps those panels current.
                if (fileGroup != null) {
                    fileGroup.files.removeAll(selectedFiles);
                    if (fileSubList != null && fileSubList.getAdapter() != null)
                        fileSubList.getAdapter().notifyDataSetChanged();
                }

                if (dirGroup != null) {
                    dirGroup.files.removeAll(selectedFiles);
                    if (dirSubList != null && dirSubList.getAdapter() != null)
                        dirSubList.getAdapter().notifyDataSetChanged();
                }

                // Cleared only after every list above has been trimmed, because each removeAll
                // needs the deleted files.
                selectedFiles.clear();
                updateCounts();
                if (navStack != null) {
                    // leave every level whose group became empty
                    for (int i = navStack.size() - 1; i >= 0; i--) {
                        CheckedSection checkedSection = navStack.get(i);
                        if (checkedSection != null && checkedSection.group != null
                                && checkedSection.group.files.size() == 0) {
                            popSubLevel();
                        }
                    }
                }

                // On API 22 and lower the native ad view is hidden while the result view is
                // revealed and shown again when it ends.
                revealView(findViewById(R.id.bigfileresult), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            findViewById(R.id.adviewresult).setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            findViewById(R.id.adviewresult).setVisibility(View.VISIBLE);
                        }

                        findViewById(R.id.deleteprogress).setVisibility(View.GONE);
                        LottieAnimationView lottieView = findViewById(R.id.lottieviewresult);
                        lottieView.setVisibility(View.VISIBLE);
                        // Without a loaded native ad the finished animation gets a fixed 300 dp
                        // square centred in its parent.
                        if (nativeAd == null || !nativeAd.isLoaded()) {
                            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300, ShowBigFileActivity.this), DateFormatter.dpToPx(300, ShowBigFileActivity.this));
                            newParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            lottieView.setLayoutParams(newParams);
                        }

                        lottieView.setSpeed(1.7f);
                        lottieView.playAnimation();

                        // Leaves the confirm screen once the result is on screen, so the list is
                        // ready when the overlay is closed.
                        showNormalLayout();
                    }

                });
            }

        }.execute();
    }


    /**
     * Detail sheet for one file. It dims the screen to alpha 0.35 over 300 ms, slides the sheet up
     * over 500 ms with an overshoot, and fades the bottom card out and back. The card's alpha has
     * 12 keyframes over 800 ms, one about every 73 ms, so it drops to 0 at about 73 ms and comes
     * back to 1 only between 727 and 800 ms.
     */
    public void showBottomInfo(FileInfo info) {
        bottomPanelShown = true;
        // The icon card stays hidden until the thumbnail callback reports a result, so a
        // half-loaded icon is not shown.
        View iconCard = findViewById(R.id.bottomiconcard);
        iconCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        findViewById(R.id.openfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomInfo();
                FileActions.open(ShowBigFileActivity.this, info);
            }
        });
        iconCard.setVisibility(View.INVISIBLE);
        ImageView imageView = findViewById(R.id.bottomicon);
        View bottomextension = findViewById(R.id.bottomextension);
        if (bottomextension != null) {
            bottomextension.setVisibility(View.INVISIBLE);
        }
        TextView textView = findViewById(R.id.buttomfileextension);
        if (textView != null) {
            textView.setText(info.getExtension());
            textView.setVisibility(View.VISIBLE);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(FileColorHelper.getColor(this, info.getExtension()));
            shape.setCornerRadius(10);
            textView.setBackground(shape);
        }
        if (imageView != null) {
            // The previous file's bitmap is cleared first; on success the image replaces the
            // extension badge, on failure the badge shows and the file is marked so.
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
            IconLoader.load(this, imageView, false, info, 10, new ThumbnailCallback() {
                @Override
                public void onFailed() {
                    iconCard.setVisibility(View.VISIBLE);
                    bottomextension.setVisibility(View.VISIBLE);
                    info.setThumbnailFailed(true);
                }

                @Override
                public void onLoaded() {
                    iconCard.setVisibility(View.VISIBLE);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (bottomextension != null) {
                        bottomextension.setVisibility(View.GONE);
                    }
                }
            }, handler);
        }
        View blacklayer = findViewById(R.id.blacklayer);
        PropertyValuesHolder values = PropertyValuesHolder.ofFloat("alpha", 0, 0.35f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.blacklayer), values);
        objectAnimator.setDuration(300).start();
        blacklayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomInfo();
            }
        });

        View bottominfo = findViewById(R.id.bottominfo);

        setTextById(R.id.bottomname, info.getName());

        setFileSizeText(R.id.bottomsize, info.getSize());

        setTextById(R.id.bottomdate, info.getDateText());

        // The path is HTML-escaped before it is wrapped in the underline tag, so markup characters
        // in a path are shown as text.
        if (pathUnderlined) {
            ((TextView) findViewById(R.id.bottompath)).setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(info.getDisplayPath()) + "</u>"));

        } else {
            ((TextView) findViewById(R.id.bottompath)).setText(Html.fromHtml(TextUtils.htmlEncode(info.getDisplayPath())));
        }

        // Tapping the path acts only when it is underlined: the sheet closes and the file's folder
        // opens in the file sub panel.
        findViewById(R.id.bottompath).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pathUnderlined) {
                    hideBottomInfo();
                    enterSubLevel(info.getFolder(), true);
                }
            }
        });

        // The slide starts at the sheet's current height below its place and ends at 0; the sheet
        // and the dim layer become visible when it starts.
        values = PropertyValuesHolder.ofFloat("translationY", bottominfo.getHeight(), 0);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.bottominfo), values);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new OvershootInterpolator(1.5f));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                bottominfo.setVisibility(View.VISIBLE);
                blacklayer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();

        values = PropertyValuesHolder.ofFloat("alpha", 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.bottomcard), values);
        objectAnimator.setDuration(800);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Reverse of showBottomInfo, quicker: 100 ms to undim, 300 ms to slide down. The views are set
     * invisible at the end so they stop taking touches. The flag is cleared even when no sheet was
     * shown.
     */
    public void hideBottomInfo() {
        if (bottomPanelShown) {
            final View blacklayer = findViewById(R.id.blacklayer);
            PropertyValuesHolder values = PropertyValuesHolder.ofFloat("alpha", .35f, 0);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.blacklayer), values);
            objectAnimator.setDuration(100).start();
            final View bottominfo = findViewById(R.id.bottominfo);
            values = PropertyValuesHolder.ofFloat("translationY", 0, bottominfo.getHeight());
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.bottominfo), values);
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    bottominfo.setVisibility(View.INVISIBLE);
                    blacklayer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            objectAnimator.start();
        }
        bottomPanelShown = false;
    }

    /**
     * Sorts the list in place with the given code, then scrolls the view to the top and redraws
     * it. A null view means the page is not built yet, and only the sort happens.
     */
    public void sortAndRefresh(List<FileInfo> in, RecyclerView list, int category) {
        FileInfo.sort(in, category);
        if (list != null) {
            try {
                list.scrollToPosition(0);
            } catch (Exception e) {
            }
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }

    }

    /**
     * Replaces the tabs and main list with a list of just the selected files and shows the total
     * size. Example: three files of 10, 20 and 30 MB give 60 MB passed to formatSize; null entries
     * are skipped.
     */
    public void showConfirmMode() {
        selectionMode = true;
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.recyclerView).setVisibility(View.GONE);
        ((ViewGroup) (findViewById(R.id.selected_confirm_recycleview)).getParent()).setVisibility(View.VISIBLE);
        findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);
        findViewById(R.id.confirmbottom).setVisibility(View.VISIBLE);

        findViewById(R.id.titlebar).setVisibility(View.INVISIBLE);
        findViewById(R.id.confirmbar).setVisibility(View.VISIBLE);

        TextView confirmbarsize = findViewById(R.id.confirmbarsize);
        long size = 0;
        if (selectedFiles != null) {
            for (FileInfo info : selectedFiles) {
                if (info != null) {
                    size += info.getSize();
                }
            }
        }
        confirmbarsize.setText(DateFormatter.formatSize(this, size));

        // The confirm adapter is created on first use over selectedFiles itself, so later visits
        // only need a redraw.
        if (flatAdapter == null) {
            setupFlatList(selectedFiles, findViewById(R.id.selected_confirm_recycleview));
        } else {
            flatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes showConfirmMode; the tab bar returns only if setupTabs ran.
     */
    public void showNormalLayout() {
        if (tabLayout != null && tabsShown) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        selectionMode = false;
        findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
        ((ViewGroup) (findViewById(R.id.selected_confirm_recycleview)).getParent()).setVisibility(View.GONE);
        findViewById(R.id.bottomcard).setVisibility(View.VISIBLE);
        findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);

        findViewById(R.id.titlebar).setVisibility(View.VISIBLE);
        findViewById(R.id.confirmbar).setVisibility(View.INVISIBLE);

    }

    public static void setSelectionEnabled(boolean enabled) {
    }

    /**
     * Shows the loading overlay for a scan, once per activity.
     */
    @Override
    public void startScan() {
        if (!loadingStarted) {
            loadingStarted = true;
            new LoadingOverlay(this, 0) {
                @Override
                public void onLoaded() {
                    findViewById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void onLoading() {
                    findViewById(R.id.loading).setVisibility(View.VISIBLE);
                }
            };
        }
    }


    /**
     * Each call replaces the static list, but the categories, pages, tabs and adapters are built
     * only on the first call; later calls only re-sort. categories is loaded before setupPager,
     * which reads its new-files count, and setupPager runs before the adapters, since it creates
     * the lists they are set on.
     */
    @Override
    public void onFilesLoaded(List<FileInfo> files) {
        findViewById(R.id.loading).setVisibility(View.GONE);
        ShowBigFileActivity.files = files;
        if (categories == null) {
            categories = new FileCategories();
            categories.load(this, files);
            setupPager();
            // The tab bar appears only if one of the type, extension or folder pages exists;
            // otherwise it is hidden and never marked as shown.
            if (showTypeTab || showExtensionTab || showDirTab) {
                setupTabs();
                tabsShown = true;
            } else {
                tabLayout = findViewById(R.id.tl_3);
                tabLayout.setVisibility(View.GONE);
            }
            // The array {0} makes each checkbox in the all-files page also redraw the new-files
            // page.
            allFilesAdapter = setupFileList(ShowBigFileActivity.files, allFilesList, new int[]{0}, false);

            // The new-files adapter exists only when there are new files; later code checks it for
            // null.
            if (categories.newFiles.count > 0) {
                newFileAdapter = setupFileList(categories.newFiles.files, newFileList, new int[]{1}, false);
            }
            if (showExtensionTab) {
                setupCategoryList(categories.getExtensions(), extensionList, true, R.layout.extension_item);
            }
            if (showDirTab) {
                setupCategoryList(categories.dirs, dirList, false, R.layout.bigfile_dir_item_new);
            }
            if (showTypeTab) {
                setupCategoryList(categories.getTypes(), typeList, true, R.layout.type_item_new);
            }
            final CheckBox checkBox = findViewById(R.id.checkall);
            // Kept in topLevelCheckListener so popSubLevel can put it back. It ticks or clears
            // every file in files, not one group.
            checkBox.setOnCheckedChangeListener(topLevelCheckListener = new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        selectedFiles.removeAll(ShowBigFileActivity.files);
                    } else {
                        selectAll(ShowBigFileActivity.files);
                    }
                    updateCounts();
                    animateCleanButton();
                    allFilesList.getAdapter().notifyDataSetChanged();
                }
            });
            // Ticking here fires the listener just set, so with allChecked every file starts
            // selected.
            if (allChecked) {
                checkBox.setChecked(true);
            }
            if (selectAllVisible) {
                checkBox.setVisibility(View.VISIBLE);
            }
        }
        // Applies the saved sort order on every load, the first one included.
        onSortChanged(sortHelper.getSortOrder(this));
        if (ShowBigFileActivity.files != null)
            for (FileInfo i : ShowBigFileActivity.files) {
                AdLogger.log("\n\n" + i);
            }

    }

    /**
     * Pulses the clean button from scale 1 to 1.2 and back over 550 ms.
     */
    public void animateCleanButton() {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.cleanbutton), pvhScaleX, pvhScaleY).setDuration(550).start();
    }

    /**
     * Closes the top sub level and rebinds the select-all box to whatever level is now shown. The
     * file panel is checked first, so when both panels are open it closes first.
     */
    public void popSubLevel() {
        TextView title = findViewById(R.id.title);
        depth--;
        navStack.remove(navStack.size() - 1);
        ViewGroup fileSubPanel = (ViewGroup) (findViewById(R.id.file_sub_recycleview)).getParent();
        ViewGroup dirSubPanel = (ViewGroup) (findViewById(R.id.sub_recycleview)).getParent();

        if (fileSubPanel.getVisibility() == View.VISIBLE) {

            fileSubPanel.setVisibility(View.GONE);
            // With one level left, the box shows that level's saved tick. An empty listener is set
            // before setChecked so restoring the tick does not add or remove files.
            if (navStack.size() == 1) {
                CheckedSection checkedSection = navStack.get(0);
                FileCategories.Category group = checkedSection.group;
                CheckBox checkBox2 = findViewById(R.id.checkall);
                checkBox2.setVisibility(View.VISIBLE);
                checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
                checkBox2.setChecked(checkedSection.checked);
                final CheckedSection finalCheckedSection = checkedSection;
                checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        finalCheckedSection.checked = isChecked;
                        if (!isChecked) {
                            selectedFiles.removeAll(finalCheckedSection.group.files);
                        } else {
                            selectAll(finalCheckedSection.group.files);
                        }
                        updateCounts();
                        animateCleanButton();
                        finalCheckedSection.adapter.notifyDataSetChanged();
                    }
                });
                if (group.titleRes != 0) {
                    title.setText(group.titleRes);
                } else {
                    title.setText(group.name);
                }

            }

        } else if (dirSubPanel.getVisibility() == View.VISIBLE) {
            dirSubPanel.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title)).setText(titleText);
        }
        // With both sub panels hidden, the tab pages show again. The checkbox follows
        // selectAllVisible, acts on all files again, and the screen title returns.
        if (fileSubPanel.getVisibility() == View.GONE && dirSubPanel.getVisibility() == View.GONE) {
            CheckBox checkBox2 = findViewById(R.id.checkall);
            checkBox2.setOnCheckedChangeListener(null);
            checkBox2.setChecked(false);
            checkBox2.setOnCheckedChangeListener(topLevelCheckListener);
            if (selectAllVisible) {
                checkBox2.setVisibility(View.VISIBLE);
            } else {
                checkBox2.setVisibility(View.GONE);
            }
            //show all files list
            title.setText(titleResId);
        }
    }

    /**
     * The three parts are escaped and joined into HTML, so markup characters inside them are shown
     * as they are.
     */
    public static CharSequence highlightPath(String p1, String dl, String p2) {
        return Html.fromHtml(TextUtils.htmlEncode(p1) + "<b><font color='#536DFE'>" + TextUtils.htmlEncode(dl) + "</font></b>" + TextUtils.htmlEncode(p2));
    }

    /**
     * Builds a list of category rows with the given item layout, a three column grid or a single
     * column, each row tapping into its group.
     */
    public void setupCategoryList(List<FileCategories.Category> categorys, RecyclerView recycler, boolean isgridLayout, final int layout) {
        ClipListAdapter adapter = new ClipListAdapter<FileCategories.Category>(this, categorys) {
            @Override
            public int getItemLayoutId(int position) {
                return layout;
            }

            @Override
            public void bindItem(final int position, ClipViewHolder holder, final FileCategories.Category c) {
                if (c.iconRes != 0 && holder.getView(R.id.icon) != null) {
                    holder.setImage(R.id.icon, c.iconRes);
                }
                // A category without a name shows its string resource title.
                if (c.name == null) {
                    holder.setText(R.id.name, c.titleRes);
                } else {
                    holder.setText(R.id.name, c.name);
                }

                holder.setText(R.id.num, String.valueOf(c.count));
                holder.setText(R.id.size, DateFormatter.formatSize(ShowBigFileActivity.this, c.getTotalSize()));
                TextView textPath = (TextView) holder.getView(R.id.path);
                if (textPath != null) {
                    textPath.setText(c.getPath());
                    // For QueryScanner cards, the first /download segment in the path, found
                    // without regard to case, is shown in bold colour. Example: /sdcard/Download/a
                    // gives index 7, so p1 is /sdcard/, the bold part is Download and p2 is /a.
                    if (sourceCard instanceof QueryScanner) {
                        try {
                            int d = c.getPath().toLowerCase().indexOf("/download");
                            if (d != -1) {
                                String p1 = c.getPath().substring(0, d + 1);
                                String dl = c.getPath().substring(d + 1, d + 9);

                                String p2 = "";
                                try {
                                    p2 = c.getPath().substring(d + 9);
                                } catch (Exception e) {
                                }
                                textPath.setText(highlightPath(p1, dl, p2));
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                View topcolor = holder.getView(R.id.topcolor);
                if (layout == R.layout.type_item_new && topcolor != null) {
                    topcolor.setBackgroundColor(colors[position]);
                }
                ImageView typeicon = (ImageView) holder.getView(R.id.typeicon);
                if (typeicon != null) {
                    typeicon.setImageResource(c.iconRes);
                }
                // A tapped category opens in the sub panel that is not the file panel.
                holder.getView(R.id.clickablearea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enterSubLevel(c, false);
                    }
                });
                // Extension rows are coloured by the extension name through FileColorHelper, the
                // same colour the file rows use for their badge.
                if (layout == R.layout.extension_item) {
                    holder.getView(R.id.topcolor).setBackgroundColor(FileColorHelper.getColor(ShowBigFileActivity.this, c.name));
                }
                ViewGroup all = (ViewGroup) holder.getView(R.id.all);
                if (layout == R.layout.bigfile_dir_item_new) {
                    themeHelper.setCollecting(false);
                    themeHelper.applyToViews(all, new int[]{R.id.name});
                    themeHelper.themePath(all, R.id.path);
                    themeHelper.addVisibility(true, false, all, R.id.div);
                    themeHelper.setCollecting(true);
                }

                if (holder.getView(R.id.clickablearea) instanceof CardView) {
                    themeHelper.applyToViews(all, new int[]{R.id.clickablearea});
                }

            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        };

        if (isgridLayout) {
            recycler.setLayoutManager(new WrapContenGridLayoutManager(this, 3));
        } else {
            recycler.setLayoutManager(new SafeLinearLayoutManager(this));
        }

        recycler.setAdapter(adapter);
    }


    /**
     * Redraws a page list if it and its adapter exist; the pages may not be built yet.
     */
    public final void notifyAdapter(RecyclerView list) {
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Pushes one sub level. A path tap fills the file panel and saves the title; a category fills
     * the other panel, in grid layout when the group type is 3 or 1. The select-all box starts
     * unticked and, when used, ticks or clears the files of pendingGroup.
     */
    public void enterSubLevel(final FileCategories.Category group, final boolean preferFilesList) {

        pendingGroup = group;
        skipCheckChange = false;
        depth++;

        final RecyclerView selectedList;
        final CheckedSection checkedSection;
        if (preferFilesList) {
            fileSubList = findViewById(R.id.file_sub_recycleview);
            // Rows in the file panel redraw all three other lists, the new files, all files and
            // this panel itself, when their box changes.
            fileSubAdapter = setupFileList(group.files, fileSubList, new int[]{0, 1, 2}, false);
            selectedList = fileSubList;
            checkedSection = new CheckedSection(false, group, fileSubList, fileSubAdapter);
            fileGroup = group;
            titleText = ((TextView) findViewById(R.id.title)).getText();
        } else {
            dirSubList = findViewById(R.id.sub_recycleview);
            selectedList = dirSubList;
            // Rows in this panel redraw only the new-files and all-files pages when their box
            // changes.
            dirSubAdapter = setupFileList(group.files, dirSubList, new int[]{0, 1}, group.getType() == 3 || group.getType() == 1);
            checkedSection = new CheckedSection(false, group, dirSubList, dirSubAdapter);
            dirGroup = group;
        }
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBack(ShowBigFileActivity.this);
            }
        });

        // Pushed before the checkbox is rebound, so popSubLevel finds this section when it returns
        // here.
        navStack.add(checkedSection);
        CheckBox checkBox2 = findViewById(R.id.checkall);
        checkBox2.setVisibility(View.VISIBLE);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // The empty listener set just above keeps this reset from clearing files selected earlier
        // in other lists.
        checkBox2.setChecked(false);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                checkedSection.checked = isChecked;
                if (!isChecked) {
                    selectedFiles.removeAll(pendingGroup.files);
                } else {
                    selectAll(pendingGroup.files);
                }
                updateCounts();
                animateCleanButton();
                selectedList.getAdapter().notifyDataSetChanged();
            }
        });

        ((ViewGroup) selectedList.getParent()).setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.title);
        if (group.titleRes != 0) {
            title.setText(group.titleRes);
        } else {
            title.setText(group.name);
        }
    }

    /**
     * Creates the file adapter for a list and sets its layout manager. The indices tell each row
     * which other adapters to redraw when its box changes; listMode forces the grid layout and
     * preview taps.
     */
    public ClipListAdapter setupFileList(final List<FileInfo> files, RecyclerView selectedList, final int[] indices, final boolean listMode) {
        ClipListAdapter<FileInfo> adapter = new ClipListAdapter<FileInfo>(this, files) {

            @Override
            public int getItemLayoutId(int position) {
                if (gridMode || listMode) {
                    return R.layout.video_item_grid;
                } else {
                    if (videoRowMode) {
                        return R.layout.video_item_row;
                    } else {
                        return R.layout.bigfile_item;
                    }
                }
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }

            @Override
            public void bindItem(final int position, ClipViewHolder holder, final FileInfo file) {
                bindFileItem(holder, file, true, indices, listMode);
            }
        };
        if (gridMode || listMode) {
            selectedList.setLayoutManager(new WrapContenGridLayoutManager(this, 3));
            // The divider decoration is added only when the list has none, so reusing the same
            // list for a new group does not stack dividers.
            if (selectedList.getItemDecorationCount() == 0) {
                selectedList.addItemDecoration(new DividerDecoration(this, 3, -16777216, true));
            }
        } else {
            selectedList.setLayoutManager(new SafeLinearLayoutManager(this));
            int count = selectedList.getItemDecorationCount();
            for (int i = 0; i < count; i++) {
                selectedList.removeItemDecorationAt(i);
            }
        }

        selectedList.setAdapter(adapter);
        return adapter;
    }

    /**
     * Confirm-screen list: rows have no checkbox and redraw nothing else, and taps open the
     * preview only in gridMode.
     */
    public void setupFlatList(final List<FileInfo> infos, RecyclerView flatList) {
        flatAdapter = new ClipListAdapter<FileInfo>(this, infos) {

            @Override
            public int getItemLayoutId(int position) {
                if (gridMode) {
                    return R.layout.video_item_grid;
                } else {
                    if (videoRowMode) {
                        return R.layout.video_item_row;
                    } else {
                        return R.layout.bigfile_item;
                    }
                }
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }

            @Override
            public void bindItem(final int position, ClipViewHolder holder, final FileInfo file) {
                bindFileItem(holder, file, false, new int[0], false);
            }
        };
        if (!gridMode) {
            flatList.setLayoutManager(new SafeLinearLayoutManager(this));
            int count = flatList.getItemDecorationCount();
            for (int i1 = 0; i1 < count; i1++) {
                flatList.removeItemDecorationAt(i1);
            }
        } else {
            flatList.setLayoutManager(new WrapContenGridLayoutManager(this, 3));
            if (flatList.getItemDecorationCount() == 0) {
                flatList.addItemDecoration(new DividerDecoration(this, 3, -16777216, true));
            }
        }

        flatList.setAdapter(flatAdapter);
    }

    /**
     * Fills one file row: name, size, date or install state, extension badge, duration, thumbnail
     * and checkbox. Every view is looked up by id and may be missing, since the row layouts
     * differ.
     */
    public void bindFileItem(ClipViewHolder a, final FileInfo c, boolean showCheckbox, final int[] indices, final boolean listMode) {
        TextView name = (TextView) a.getView(R.id.name);
        TextView date = (TextView) a.getView(R.id.date);

        if (name != null) {
            // APK files show their label instead of the file name and, in the date field, an
            // install state: 1 not installed, 2 new version, 3 installed.
            if ("apk".equals(c.getSuffix())) {
                name.setText(c.getApkLabel());
            } else {
                name.setText(c.getName());
            }
        }
        TextView sizeText = (TextView) a.getView(R.id.size);
        if (sizeText != null) {
            sizeText.setText(c.getSizeText(this) + "");
        }

        if (date != null) {
            if ("apk".equals(c.getSuffix())) {
                if (c.installState == 1) {
                    date.setText(R.string.notinstalled);
                } else if (c.installState == 2) {
                    date.setText(R.string.newversion);
                } else if (c.installState == 3) {
                    date.setText(R.string.installed);
                }
            } else {
                date.setText(c.getDateText());
            }
        }
        ImageView icon = (ImageView) a.getView(R.id.icon);
        View extension = a.getView(R.id.extention);
        if (extension != null) {
            extension.setVisibility(View.VISIBLE);
        }
        TextView fileExtension = (TextView) a.getView(R.id.fileextension);
        if (fileExtension != null) {
            fileExtension.setText(c.getExtension());
            fileExtension.setVisibility(View.VISIBLE);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(FileColorHelper.getColor(this, c.getExtension()));
            shape.setCornerRadius(10);
            fileExtension.setBackground(shape);
        }

        TextView videoLength = (TextView) a.getView(R.id.videolength);
        // Hidden until a duration is known, and tagged with this file so a VideoDurationTask
        // started for an earlier bind of the row leaves it alone.
        if (videoLength != null) {
            videoLength.setVisibility(View.INVISIBLE);
            videoLength.setTag(c);
            Long length = durationCache.get(c);
            if (length == null) {
                // media types 3 and 2 have a playable duration
                if (c.getMediaType() == 3 || c.getMediaType() == 2) {
                    new VideoDurationTask(videoLength, c).execute();
                }
            } else {
                if (length != 0) {
                    try {
                        videoLength.setText(DateFormatter.formatDuration(length));
                        videoLength.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            }
        }
        final View brokenThumb = a.getView(R.id.brokenthumb);
        if (brokenThumb != null) {
            brokenThumb.setVisibility(View.INVISIBLE);
        }
        if (icon != null) {
            // The old bitmap is cleared first so a recycled row never shows another file's
            // picture; the icon stays hidden until a thumbnail arrives unless this file already
            // loaded one.
            icon.setImageBitmap(null);
            if (!c.isThumbnailLoaded()) {
                icon.setVisibility(View.INVISIBLE);
            }
            if (extension != null) {
                extension.setVisibility(View.INVISIBLE);
            }
            // In plain rows a failed thumbnail shows the extension badge. In grid rows the icon
            // starts visible, and a failure also hides it and shows the broken-thumbnail mark.
            if (!gridMode && !listMode) {
                IconLoader.load(this, icon, false, c, (gridMode || listMode) ? 0 : 10, new ThumbnailCallback() {
                    @Override
                    public void onFailed() {
                        if (extension != null) {
                            extension.setVisibility(View.VISIBLE);
                        }
                        c.setThumbnailFailed(true);
                    }

                    @Override
                    public void onLoaded() {
                        if (icon != null) {
                            icon.setVisibility(View.VISIBLE);
                        }
                        if (extension != null) {
                            extension.setVisibility(View.INVISIBLE);
                        }
                        c.setThumbnailLoaded(true);
                    }
                }, handler);
            } else {
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                }
                IconLoader.load(this, icon, gridMode || listMode, c, (gridMode || listMode) ? 0 : 10, new ThumbnailCallback() {
                    @Override
                    public void onFailed() {
                        if (extension != null) {
                            extension.setVisibility(View.VISIBLE);
                        }
                        if (icon != null) {
                            icon.setVisibility(View.INVISIBLE);
                        }
                        c.setThumbnailFailed(true);

                        if (brokenThumb != null) {
                            brokenThumb.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onLoaded() {
                        if (icon != null) {
                            icon.setVisibility(View.VISIBLE);
                        }
                        if (extension != null) {
                            extension.setVisibility(View.INVISIBLE);
                        }
                        c.setThumbnailLoaded(true);
                        if (brokenThumb != null) {
                            brokenThumb.setVisibility(View.INVISIBLE);
                        }
                    }
                }, handler);
            }
        }

        final CheckBox box = (CheckBox) a.getView(R.id.check);
        final View checkClick = a.getView(R.id.checkclick);
        if (box != null) {

            // An empty listener is set before the tick is restored from selectedFiles, so binding
            // a row never changes the selection.
            if (showCheckbox) {
                box.setVisibility(View.VISIBLE);
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
                box.setChecked(selectedFiles.contains(c));
                if (checkClick != null) {
                    checkClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            box.setChecked(!box.isChecked());
                        }
                    });
                }
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!selectedFiles.contains(c)) {
                                selectedFiles.add(c);
                            }
                            animateCleanButton();
                        } else {
                            selectedFiles.remove(c);
                        }
                        updateCounts();
                        // 0 redraws the new-files list, 1 the all-files list, 2 the file sub
                        // panel. Example: a new-files row was built with {1}, so ticking it adds
                        // the file to selectedFiles and redraws the all-files page, where that
                        // file then shows ticked too.
                        for (int i : indices) {
                            if (i == 0 && newFileAdapter != null) {
                                newFileAdapter.notifyDataSetChanged();
                            }
                            if (i == 1 && allFilesAdapter != null) {
                                allFilesAdapter.notifyDataSetChanged();
                            }
                            if (i == 2 && fileSubAdapter != null) {
                                fileSubAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                box.setVisibility(View.INVISIBLE);
            }
        }
        View clickableArea = a.getView(R.id.clickablearea);
        if (clickableArea != null) {
            clickableArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In grid or list mode a tap opens the preview; otherwise the detail sheet.
                    if (gridMode || listMode) {
                        openPreview(c);
                    } else {
                        showBottomInfo(c);
                    }
                }
            });
        }
        themeHelper.applyToGroup((ViewGroup) a.getView(R.id.all2));
    }

    /**
     * Hands the preview screen every file in files, not only the current group, through its static
     * fields. Files that FileActions reports as marked start selected, and the tapped file, found
     * by equals, becomes the start item.
     */
    public void openPreview(FileInfo c) {
        List<PhotoItem> list = new ArrayList<>();
        for (FileInfo info : files) {
            PhotoItem item = new PhotoItem(info.getPath());
            list.add(item);
            item.file = info;
            if (FileActions.isMarked(info)) {
                item.setSelected(true);
            }
            if (c.equals(info)) {
                //selected item
                ImagePreviewActivity.startItem = item;
            }
        }
        ImagePreviewActivity.previewShown = false;
        ImagePreviewActivity.imageList = list;
        Intent myIntent = new Intent();
        myIntent.setClass(ShowBigFileActivity.this, ImagePreviewActivity.class);
        startActivity(myIntent);

    }

    /**
     * Adds each file not yet selected, so running it twice over the same group leaves no
     * duplicates.
     */
    public void selectAll(List<FileInfo> list) {
        for (FileInfo info : list) {
            if (!selectedFiles.contains(info)) {
                selectedFiles.add(info);
            }
        }
    }

    /**
     * Inflates one page for each list; each list's parent becomes a pager page. Pages are added in
     * the order new files, all files, type, folder, extension, the same order and conditions
     * setupTabs uses for its titles, so tab and page line up.
     */
    public void setupPager() {
        viewPager = findViewById(R.id.viewpager);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup item = (ViewGroup) inflater.inflate(R.layout.recyclerview, null);
        allFilesList = item.findViewById(R.id.recyclerView);
        ScrollElevationHelper.bindScrollEffect(this, R.id.titlebarc, allFilesList, R.id.titlediv);


        item = (ViewGroup) inflater.inflate(R.layout.recyclerview, null);

        ViewGroup itemNew = (ViewGroup) inflater.inflate(R.layout.recyclerview, null);

        typeList = item.findViewById(R.id.recyclerView);

        newFileList = itemNew.findViewById(R.id.recyclerView);

        item = (ViewGroup) inflater.inflate(R.layout.recyclerview, null);
        extensionList = item.findViewById(R.id.recyclerView);
        item = (ViewGroup) inflater.inflate(R.layout.recyclerview, null);
        dirList = item.findViewById(R.id.recyclerView);


        final ArrayList<ViewGroup> pages = new ArrayList<>();
        if (categories.newFiles.count > 0 && showNewFileTab) {
            themeHelper.applyToViewArray(new View[]{newFileList});
            pages.add((ViewGroup) newFileList.getParent());
        }
        themeHelper.applyToViewArray(new View[]{allFilesList});
        pages.add((ViewGroup) allFilesList.getParent()); //show all files list
        if (showTypeTab) {
            themeHelper.applyToViewArray(new View[]{typeList});
            pages.add((ViewGroup) typeList.getParent());
        }
        if (showDirTab) {
            themeHelper.applyToViewArray(new View[]{dirList});
            pages.add((ViewGroup) dirList.getParent());
        }
        if (showExtensionTab) {
            themeHelper.applyToViewArray(new View[]{extensionList});
            pages.add((ViewGroup) extensionList.getParent());
        }

        // The pager keeps the same page views for its whole life: instantiateItem adds the stored
        // view and destroyItem only removes it from the container.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * Titles are built under the same conditions and in the same order as the pages in setupPager.
     * The current tab is the all-files title's index, so it is 1 when the new-files tab exists,
     * otherwise 0.
     */
    public void setupTabs() {
        tabLayout = findViewById(R.id.tl_3);
        tabLayout.setTextSelectColor(themeHelper.currentAccentColor());
        tabLayout.setTextUnselectColor(themeHelper.getSavedTheme() == 0 ? -9079435 : -3619902);
        tabLayout.setIndicatorCornerRadius(5f);
        tabLayout.setIndicatorHeight(3f);
        tabLayout.setTextsize(16f);
        tabLayout.setIndicatorColor(themeHelper.currentAccentColor());
        tabLayout.setTextBold(1);
        List<String> list = new ArrayList<>();
        if (categories.newFiles.count > 0 && showNewFileTab) {
            list.add((String) getText(R.string.newfile));
        }
        list.add((String) getText(R.string.allfiles));
        if (showTypeTab) {
            list.add((String) getText(R.string.type));
        }
        if (showDirTab) {
            list.add((String) getText(R.string.dir));
        }
        if (showExtensionTab) {
            list.add((String) getText(R.string.extension));
        }
        tabLayout.setViewPager(viewPager, list.toArray(new String[0]));
        tabLayout.setCurrentTab(list.indexOf((String) getText(R.string.allfiles)));
        try {
            // Tab 0 carries the new-files count; its margin widens for larger numbers, such as 15
            // for 150 files, 12 for 42, and the default for 7.
            if (categories.newFiles.count > 0 && showNewFileTab) {
                tabLayout.showMsg(0, categories.newFiles.count);

                if (categories.newFiles.count >= 100) {
                    tabLayout.setMsgMargin(0, 15, 5);
                } else if (categories.newFiles.count >= 10) {
                    tabLayout.setMsgMargin(0, 12, 5);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates the selection badge and the total size on the delete button. The new-files tab count
     * comes from the live list size rather than the count from setup, so it drops as files are
     * deleted.
     */
    public final void updateCounts() {
        if (selectedFiles != null) {
            if (selectedFiles.size() > 0) {
                // Sizes add up as longs; with no selection the size text is hidden and the badge
                // cleared.
                updateBadge(selectedFiles.size());
                long size = 0;
                for (FileInfo info : selectedFiles) {
                    size += info.getSize();
                }

                setFileSizeText(R.id.deletetext, size);
            } else {
                updateBadge(0);
                findViewById(R.id.deletetext).setVisibility(View.GONE);
            }
        }
        if (categories.newFiles.files.size() > 0 && showNewFileTab) {
            try {
                tabLayout.showMsg(0, categories.newFiles.files.size());

                if (categories.newFiles.files.size() >= 100) {
                    tabLayout.setMsgMargin(0, 15, 5);
                } else if (categories.newFiles.files.size() >= 10) {
                    tabLayout.setMsgMargin(0, 12, 5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newFileAdapter != null && showNewFileTab && tabsShown) {
            // The last new file was deleted, so its count leaves the tab.
            tabLayout.hideMsg(0);
        }
    }

    /**
     * Reloads the categories from the given list and redraws the type, extension and folder pages;
     * the caller redraws the file lists.
     */
    public void setFiles(List<FileInfo> files) {
        categories.load(this, files);
        if (typeList != null && typeList.getAdapter() != null) {
            typeList.getAdapter().notifyDataSetChanged();
        }
        if (extensionList != null && extensionList.getAdapter() != null) {
            extensionList.getAdapter().notifyDataSetChanged();
        }
        if (dirList != null && dirList.getAdapter() != null) {
            dirList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Applies one sort code to the all-files list, the categories and both sub panel groups. The
     * new-files list is always sorted with code 2, whatever the chosen order.
     */
    public void onSortChanged(int category) {
        RecyclerView list = findViewById(R.id.recyclerView);
        sortAndRefresh(files, allFilesList, category);
        if (categories != null && categories.newFiles.count > 0) {
            sortAndRefresh(categories.newFiles.files, newFileList, 2);
        }

        // Still null while the first scan loads.
        if (categories != null) {
            categories.sort(category);
        }

        if (fileGroup != null) {
            sortAndRefresh(fileGroup.files, fileSubList, category);
        }
        if (dirGroup != null) {
            sortAndRefresh(dirGroup.files, dirSubList, category);
        }

        notifyAdapter(typeList);
        notifyAdapter(extensionList);
        notifyAdapter(dirList);
    }

    /**
     * The badge is created on first use and bound to the badge container. A non-zero count shows
     * the number with a shadow; zero clears the text and shadow.
     */
    public final void updateBadge(int count) {
        if (badge == null) {
            badge = new BadgeView(this);
            badge.setExactMode(true);

            badge.setShowShadow(false);
            badge.setBadgeGravity(Gravity.BOTTOM | Gravity.START);
            badge.setGravityOffset(0, 0, true);
            badge.bindTarget(findViewById(R.id.badgecontainer));
        }
        if (count != 0) {
            badge.setShowShadow(true);
            badge.setBadgeBackgroundColor(-760034);
            badge.setBadgeNumber(count);
        } else {
            badge.setShowShadow(false);
            badge.setBadgeText("");

            badge.setBadgeBackgroundColor(16777215);
        }
    }
}
