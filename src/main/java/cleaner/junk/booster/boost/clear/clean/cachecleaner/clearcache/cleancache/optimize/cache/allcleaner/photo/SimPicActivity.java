/*
 * Shows groups of similar images handed in through the static setData, lets the user check images
 * in them, and deletes the checked ones from storage and from the MediaStore. Each checkbox change
 * updates the badge and pulses the clean button. Tapping the bottom card swaps the grouped list
 * for a three-column grid of the checked paths with a confirm bar. Confirming runs an AsyncTask
 * that deletes the files, rebuilds the flat allImages list and reveals the result view. setData
 * must run before onCreate, because onCreate builds the adapter and allImages from the static
 * groups and the delete task calls the static controller. Back first leaves the confirm view;
 * otherwise the activity finishes and, once a delete has raised the AdIds state, shows whichever
 * interstitial has loaded.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdIds;
import app.ads.BannerAd;
import app.ads.NativeAdLoader;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.CleanController;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.ColumnCalculator;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.GridItemDecoration;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.SelectedAdapter;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.SelectionListener;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.SimilarGroup;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar.SimilarPicAdapter;
import app.scroll.ScrollElevationHelper;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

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

import app.common.FileInfo;

import widget.badge.view.BadgeBase;
import widget.badge.view.BadgeView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SimPicActivity extends MyActivity {
    public NativeAdLoader nativeAdLoader;
    public SimilarPicAdapter similarAdapter;
    /**
     * Set only through setData; doInBackground calls setCleaned on it without a null check, so it
     * must be set before a delete runs.
     */
    public static CleanController cleanController;
    /**
     * Static, so the groups from the last setData call are shared by every instance; onCreate
     * builds both the adapter and allImages from this list.
     */
    public static List<SimilarGroup> similarGroups=new ArrayList<>();
    /**
     * True while the confirm view is showing; showConfirmBar sets it, resetConfirmView and the
     * delete task clear it, and onBackPressed reads it to decide whether back closes the activity.
     */
    public boolean selectionMode;
    /**
     * Primary and backup interstitials, both created in initAds; back press prefers the primary
     * and tries the backup only when the primary has not loaded.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAd backupInterstitialAd;

    /**
     * Created and bound on the first updateBadge call, then reused by every later call.
     */
    public BadgeBase badge;
    @Override
    public int getLayoutId() {
        return R.layout.activity_simpic;
    }

    @Override
    public void onBackPressed() {
        // In selection mode back only returns to the full list and the activity stays open.
        if(selectionMode){
            resetConfirmView();
            selectionMode=false;
            return;
        }
        // The activity finishes before any ad is shown. An interstitial shows only when
        // AdIds.getState() is above 0, which confirmDelete raises. AdIds.markFailed is called just
        // before either show, and nothing shows when neither ad has loaded.
        finish();
        if (AdIds.getState() > 0) {
            if (interstitialAd!=null && interstitialAd.isLoaded()) {
                AdIds.markFailed();
                interstitialAd.show();
            } else if (backupInterstitialAd!=null && backupInterstitialAd.isLoaded()) {
                AdIds.markFailed();
                backupInterstitialAd.show();
            }
        }
    }
    @Override
    public boolean keepStatusBar() {
        return true;
    }

    /**
     * Sets up the views in a fixed order: the grouped list and its adapter, then allImages, then
     * the click handlers, then auto-select, the selected grid and finally the delayed ad setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        similarList = findViewById(R.id.lv_similar_pic);
        similarList.setLayoutManager(new LinearLayoutManager(this));
        similarAdapter = new SimilarPicAdapter(this, similarGroups);
        // Each checkbox change recounts the adapter's selected items for the badge; only a box
        // that becomes checked pulses the clean button.
        similarAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int selectedCount = SimPicActivity.this.getSelectedCountOf(SimPicActivity.this);
                SimPicActivity.this.setBadgeCount(SimPicActivity.this, selectedCount);
                if(isChecked){
                    animateCleanButton();
                }
            }
        });
        similarList.setAdapter(similarAdapter);
        updateTotalSize(similarGroups);
        // collectAllImages clears every image's checked flag, and it runs before
        // setAutoSelect(true) below, so the initial selection comes only from auto-select.
        collectAllImages();

        // Opens the confirm view; showConfirmBar ignores the tap when nothing is selected.
        findViewById(R.id.bottomcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               refreshConfirmBar(SimPicActivity.this);
            }
        });
        findViewById(R.id.doconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // After a delete, OK hides the result overlay when the adapter is not empty, so the user
        // can keep cleaning, and behaves like back when it is empty.
        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimPicActivity.this.getSimilarAdapter(SimPicActivity.this).isEmpty())
                {
                    SimPicActivity.this.findViewById(R.id.bigfileresult).setVisibility(View.GONE);
                    SimPicActivity.this.findViewById(R.id.result).setVisibility(View.GONE);
                }
                else {
                    onBackPressed();
                }
            }
        });
        findViewById(R.id.cancelconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               resetConfirmView();
            }
        });
        SwitchCompat autoselect = findViewById(R.id.autoselect);
        autoselect.setChecked(true);//默认开启自动选择
        autoselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimPicActivity.this.setAutoSelect(isChecked);
            }
        });
        // setChecked(true) above runs before the listener is attached, so the listener does not
        // fire for it and auto-select has to be applied here explicitly.
        setAutoSelect(true);
        setupSelectedList();
        initAds();
    }
/**
 * Backs the confirm grid; showConfirmBar replaces its paths each time the confirm view opens.
 */
public SelectedAdapter selectedAdapter;

public RecyclerView selectedList;
    /**
     * Builds the three-column grid shown in the confirm view. The SelectionListener keeps the
     * badge and the delete label in step with the grid's own selection. With a count above 0 the
     * label shows the size string; at 0 it is reset to the delete text and hidden.
     */
    public final void setupSelectedList(){
        selectedAdapter=new SelectedAdapter(this, ColumnCalculator.calculate(this));
        selectedAdapter.selectionEnabled = true;
        selectedAdapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(int count, String size) {
                AdLogger.log(" "+count+" size "+size);
                setBadgeCount(SimPicActivity.this,count);
                TextView textView = findViewById(R.id.deletetext);
                if(count>0){
                    textView.setText(size);
                    textView.setVisibility(View.VISIBLE);
                }
                else {
                    textView.setText(R.string.delete);
                    textView.setVisibility(View.GONE);
                }
            }
        });
        selectedList = findViewById(R.id.selectedlist);
        selectedList.setLayoutManager(new GridLayoutManager(this,3));
        selectedList.setHasFixedSize(true);
        selectedList.addItemDecoration(new GridItemDecoration(this, 3, Color.BLACK));
        selectedList.setAdapter(selectedAdapter);
    }

    /**
     * Ad setup is posted 50 ms later on a Handler bound to the calling thread's looper, so it runs
     * after onCreate has returned. Both interstitials are built even when
     * MainActivity2.adsDisabled is set. In that case they are never loaded, isLoaded stays false,
     * and back press shows neither.
     */
    public final void initAds()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(SimPicActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);
                // The native ad targets R.id.adviewresult on the result view; its isLoaded is read
                // after a delete to decide how large the result animation is drawn.
                nativeAdLoader=new NativeAdLoader(SimPicActivity.this,R.id.adviewresult,"YOUR_NATIVE_AD_UNIT_ID",R.layout.nativeadbig, new NativeAdLoader.AdFailedCallback() {
                    @Override
                    public void onAdFailed() {
                    }
                });
                nativeAdLoader.loadAdIfAllowed();
                BannerAd bannerAd=new BannerAd(SimPicActivity.this,"YOUR_BANNER_AD_UNIT_ID",R.id.adcontainer, AdSize.SMART_BANNER,(ViewGroup)findViewById(R.id.adcontainer).getParent(),true);
                bannerAd.load();
                interstitialAd = new InterstitialAd(SimPicActivity.this);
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
                if(!MainActivity2.adsDisabled)interstitialAd.loadAd(new AdRequest.Builder().build());
                backupInterstitialAd = new InterstitialAd(SimPicActivity.this);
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
                if(!MainActivity2.adsDisabled)backupInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }, 50);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        applyViewThemes();
        // 绑定列表滚动效果到标题栏/标题分隔线
        ScrollElevationHelper.bindScrollEffect(this, R.id.titlebarc, R.id.lv_similar_pic, R.id.titlediv);
    }
    /**
     * Returns the raw static list; onPostExecute casts it back to List<SimilarGroup>.
     */
    public static List getSimilarGroups(){
        return SimPicActivity.similarGroups;
    }
    /**
     * This and the other static helpers that take an activity only forward to that activity's
     * instance methods.
     */
    public static int getSelectedCountOf(SimPicActivity activity){
        return activity.getSelectedCount();
    }
    public static void refreshConfirmBar(SimPicActivity activity){
         activity.showConfirmBar();
    }

    public static SimilarPicAdapter getSimilarAdapter(SimPicActivity instance) {
        return instance.similarAdapter;
    }
    /**
     * Returns to the full-list layout. The bottom card and title bar come back, the confirm bar
     * and confirm bottom are hidden but keep their space (INVISIBLE), and the selected grid is
     * dropped from layout (GONE).
     */
    public void resetConfirmView() {
        selectionMode = false;
        findViewById(R.id.bottomcard).setVisibility(View.VISIBLE);
        findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);
        findViewById(R.id.titlebar).setVisibility(View.VISIBLE);//titlebar
        findViewById(R.id.confirmbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.selectedframe).setVisibility(View.GONE);
        findViewById(R.id.allframe).setVisibility(View.VISIBLE);
    }
    /**
     * Opens the confirm view only when at least one image is selected. The size in the confirm bar
     * comes from getSelectedSize, which reads checked flags from allImages. The grid paths come
     * from the adapter's selected items.
     */
    public final void showConfirmBar() {
        if (getSelectedCount() > 0) {
            selectionMode = true;
            findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);
            findViewById(R.id.confirmbottom).setVisibility(View.VISIBLE);
            findViewById(R.id.titlebar).setVisibility(View.GONE);
            findViewById(R.id.confirmbar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.confirmbarsize)).setText(DateFormatter.formatSize(SimPicActivity.this, getSelectedSize()));
            findViewById(R.id.selectedframe).setVisibility(View.VISIBLE);
            findViewById(R.id.allframe).setVisibility(View.GONE);
            // Paths are copied in the adapter's order, so three selected images give a three-path
            // list for the grid.
            List<String> paths=new ArrayList<String>();
            for (BitmapBO select : getSelectedItems()) {
                paths.add(select.getPicPath());
            }
            selectedAdapter.setPaths(paths);
        }
    }
    /**
     * Falls back to an empty list before onCreate has created the adapter.
     */
    public final List<BitmapBO> getSelectedItems(){
        if(similarAdapter!=null){
            return similarAdapter.getSelectedItems();
        }
        return new ArrayList<>();
    }
    /**
     * Sums getPicSize over the allImages entries whose checked flag is set. For example, checked
     * images of 1,000 and 2,500 bytes give 3,500. The result is 0 when nothing is checked or
     * allImages is empty.
     */
    public final long getSelectedSize() {
        long size = 0;
        List<BitmapBO> selects= new ArrayList<>();
        for (BitmapBO item:allImages) {
            if(item.getChecked()){
                size+=item.getPicSize();
            }
        }
        return size;
    }
    /**
     * Counts through the adapter, not allImages, and returns 0 before the adapter exists.
     */
    public final int getSelectedCount() {
        if(similarAdapter!=null){
           return similarAdapter.getSelectedItems().size();
        }
        return 0;
    }
public RecyclerView similarList;
/**
 * Flat list of every image across all groups; filled once in onCreate and rebuilt in onPostExecute
 * after each delete.
 */
public List<BitmapBO> allImages=new ArrayList<>();
    /**
     * Appends rather than replaces, so it relies on allImages being empty when onCreate calls it.
     * It then clears the checked flag on every collected image.
     */
    public final void collectAllImages() {
        for (SimilarGroup similarGroup : similarGroups) {
            allImages.addAll(similarGroup.getImages());
        }
        for (BitmapBO bo : allImages) {
            bo.setChecked(false);
        }
    }

    /**
     * Pulses the clean button to 1.2× and back on both axes over 550 ms; each call starts a new
     * animator.
     */
    public void animateCleanButton() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.cleanbutton), pvhX, pvhY);
        animator.setDuration(550);
        animator.start();
    }

    /**
     * The badge is created and bound to R.id.badgecontainer on the first call only; later calls
     * just set its colour and number.
     */
    public final void updateBadge(int count) {
        if (badge == null) {
            badge = new BadgeView(this);
            badge.setExactMode(true);
            badge.setShowShadow(false);
            badge.setBadgeGravity(Gravity.BOTTOM|Gravity.START);
            badge.setGravityOffset(0,0,true);
            badge.bindTarget(findViewById(R.id.badgecontainer));
        }
        badge.setBadgeBackgroundColor(0xFFF4671E);
        badge.setBadgeNumber(count);
    }

    /**
     * Runs on the AsyncTask's background thread. Each file is deleted first. The adapter then
     * drops the images whose files went, MainActivity2 receives their FileInfo, and finally their
     * MediaStore rows are removed in one batch.
     */
    public void deleteSelectedFiles() {
        // The selection is captured first. Images that a delete leaves on storage are taken out
        // of it, so they stay listed and are not reported as deleted.
        List<BitmapBO> selects = getSelectedItems();
        AdLogger.log("selected",selects);
        if (selects != null) {
            List<BitmapBO> undeleted = new ArrayList<>();
            for (BitmapBO select : selects) {
                File file = null;
                if (select != null) {
                    file = new File(select.getPicPath());
                    try {
                        // File.delete returns false for a missing file rather than throwing.
                        if (!file.delete() && file.exists()) {
                            undeleted.add(select);
                        }
                    } catch (Exception e) {
                    }
                }
                AdLogger.log("delete file=" + file);
            }
            // From here on selects holds only images whose file is gone, and that list drives the
            // adapter removal, the reported FileInfo list and the MediaStore batch.
            selects.removeAll(undeleted);
            similarAdapter.removeItems(selects);
            List<FileInfo> deleted = new ArrayList<>();
            for (BitmapBO select : selects) {
                deleted.add(select.getExtraInfo());
            }
            MainActivity2.collectDeletedPaths(deleted);
            ArrayList operations = new ArrayList();
            AdLogger.log("delete file begin");

            for (BitmapBO select : selects) {
                // Only images whose id is neither 0 nor -1 get a delete operation. Each operation
                // matches one row by _id; for example, id 42 gives the selection arguments {"42"}.
                if (select != null&& select.getPicId()!=0&& select.getPicId()!= -1) {
                    operations.add(ContentProviderOperation.newDelete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).withSelection("_id =? ", new String[]{"" + select.getPicId()}).build());
                }
            }
            AdLogger.log("delete file m");
            // The whole batch goes to the media authority in one call. A failure is only printed,
            // and the files and list entries removed above stay removed.
            try {
                getContentResolver().applyBatch("media", operations);
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            AdLogger.log("delete file end");
        }
    }
    /**
     * Raising the AdIds state here makes a later back press eligible to show an interstitial. The
     * progress view shows first, the deletion runs in doInBackground, and the rebuild and the
     * result reveal run in onPostExecute.
     */
    public void confirmDelete() {
        AdIds.incrementState();
        AsyncTask<Void, Void, Void> deleteTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPostExecute(Void result) {
                // allImages is rebuilt from the groups that the adapter has pruned on this thread,
                // so getSelectedSize only sums images that remain.
                allImages.clear();
                for (SimilarGroup similarGroup : (List<SimilarGroup>) getSimilarGroups()) {
                    allImages.addAll(similarGroup.getImages());
                }
                // 找到完成界面的根视图并触发揭露动画
                final View resultRoot = SimPicActivity.this.findViewById(R.id.bigfileresult);
                final SimPicActivity activity = SimPicActivity.this;
                // Posting to resultRoot defers the reveal to a later turn of the UI thread's
                // queue; revealView reads the view's width and height to size the circle.
                resultRoot.post(new Runnable() {
                    public void run() {
                        try {
                            // 使用圆形揭露显示结果区域
                            SimPicActivity.this.revealView(resultRoot, new Animator.AnimatorListener() {
                                public void onAnimationCancel(Animator animation) {
                                }

                                public void onAnimationRepeat(Animator animation) {
                                }

                                public void onAnimationStart(Animator animation) {
                                }

                                public void onAnimationEnd(Animator animation) {
                                    // 动画结束后展示结果页
                                    activity.findViewById(R.id.deleteprogress).setVisibility(View.GONE);
                                    LottieAnimationView lottieAnimationView = activity.findViewById(R.id.lottieviewresult);
                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                    lottieAnimationView.setSpeed(1.7f);
                                    NativeAdLoader adLoader = activity.nativeAdLoader;
                                    // The animation is enlarged to 300×300 dp, centred, unless a
                                    // loader exists and its ad is showing.
                                    if (adLoader == null || !adLoader.isLoaded()) {
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300.0f, activity), DateFormatter.dpToPx(300.0f, activity));
                                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        lottieAnimationView.setLayoutParams(layoutParams);
                                    }
                                    lottieAnimationView.playAnimation();
                                    // 恢复主界面与确认态
                                    SimPicActivity.this.findViewById(R.id.bottomcard).setVisibility(View.VISIBLE);
                                    SimPicActivity.this.findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);
                                    SimPicActivity.this.findViewById(R.id.titlebar).setVisibility(View.VISIBLE);//titlebar
                                    SimPicActivity.this.findViewById(R.id.confirmbar).setVisibility(View.INVISIBLE);
                                    SimPicActivity.this.findViewById(R.id.selectedframe).setVisibility(View.GONE);
                                    SimPicActivity.this.findViewById(R.id.allframe).setVisibility(View.VISIBLE);
                                    // The badge is set to 0 directly instead of being recounted.
                                    // selectionMode needs no reset here because doInBackground
                                    // already cleared it.
                                    SimPicActivity.this.setBadgeCount(SimPicActivity.this, 0);
                                }
                            });
                        }
                        catch (Exception ex) {
                            // Repeats the onAnimationEnd steps, so the result animation, restored
                            // layout and cleared badge still appear if the reveal call throws.
                            activity.findViewById(R.id.deleteprogress).setVisibility(View.GONE);
                            LottieAnimationView lottieAnimationView = activity.findViewById(R.id.lottieviewresult);
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottieAnimationView.setSpeed(1.7f);
                            NativeAdLoader adLoader = activity.nativeAdLoader;
                            if (adLoader == null || !adLoader.isLoaded()) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300.0f, activity), DateFormatter.dpToPx(300.0f, activity));
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                lottieAnimationView.setLayoutParams(layoutParams);
                            }
                            lottieAnimationView.playAnimation();
                            // 恢复主界面与确认态
                            SimPicActivity.this.findViewById(R.id.bottomcard).setVisibility(View.VISIBLE);
                            SimPicActivity.this.findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);
                            SimPicActivity.this.findViewById(R.id.titlebar).setVisibility(View.VISIBLE);//titlebar
                            SimPicActivity.this.findViewById(R.id.confirmbar).setVisibility(View.INVISIBLE);
                            SimPicActivity.this.findViewById(R.id.selectedframe).setVisibility(View.GONE);
                            SimPicActivity.this.findViewById(R.id.allframe).setVisibility(View.VISIBLE);
                            SimPicActivity.this.setBadgeCount(SimPicActivity.this, 0);
                        }
                    }
                });
            }

            // Runs on the UI thread before the delete. The result animation is hidden, the
            // progress view is shown and the confirm buttons are hidden, so an INVISIBLE confirm
            // bottom cannot be tapped again while the task runs.
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                SimPicActivity.this.findViewById(R.id.lottieviewresult).setVisibility(View.INVISIBLE);
                SimPicActivity.this.findViewById(R.id.deleteprogress).setVisibility(View.VISIBLE);
                SimPicActivity.this.findViewById(R.id.confirmbottom).setVisibility(View.INVISIBLE);
            }

            // Marks the controller cleaned before any file is touched, then performs the whole
            // delete on the background thread.
            @Override // android.os.AsyncTask
            public Void doInBackground(Void... voids) {
                cleanController.setCleaned(true);
                selectionMode=false;
                deleteSelectedFiles();
                return null;
            }
        };
        // Executes with no arguments; the task reads everything it needs from the activity's
        // fields.
        deleteTask.execute(new Void[0]);
    }
    public static void setBadgeCount(SimPicActivity activity, int selectedCount) {
        activity.updateBadge(selectedCount);
    }

    public final void updateTotalSize(List<SimilarGroup> similarGroups) {
        long size = 0;
        for (SimilarGroup similarGroup : similarGroups) {
            List<BitmapBO> list=similarGroup.getImages();
            int l=list.size();
            long groupSize = similarGroup.getTotalSize();
           size +=groupSize;
            float m= size/1024/1024;
            new DecimalFormat("0.00").format(m);
        }
    }
    /**
     * Stores the groups and controller in static fields for the next SimPicActivity to read. It
     * keeps the list reference itself, not a copy, and must be called before the activity is
     * created.
     */
    public static void setData(List<SimilarGroup> similarGroups, CleanController similarController) {
        SimPicActivity.similarGroups=similarGroups;
        SimPicActivity.cleanController =similarController;
    }

    /**
     * Grows a circle from the view's bottom-right corner out to the full diagonal over 800 ms; for
     * example, a 1080×1920 view ends at a radius of about 2203. The view and its parent are made
     * visible before the animation starts. If creating or starting it throws, both are shown at
     * once and onAnimationEnd is called with null, so the caller's completion steps still run.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void revealView(final View view, Animator.AnimatorListener animatorListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), view.getHeight(), 0.0f, (float) Math.hypot(view.getWidth(), view.getHeight()));
                view.setVisibility(View.VISIBLE);
                view.setClickable(true);
                anim.setDuration(800);
                ((ViewGroup) view.getParent()).setVisibility(View.VISIBLE);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.addListener(animatorListener);
                anim.start();
            } catch (Exception ex) {
                view.setVisibility(View.VISIBLE);
                view.setClickable(true);
                ((ViewGroup) view.getParent()).setVisibility(View.VISIBLE);
               animatorListener.onAnimationEnd(null);
            }
        }
    }

    // 切换自动选择并刷新角标
    public void setAutoSelect(boolean isChecked) {
        // The null check covers calls made before onCreate has created the adapter.
        if(similarAdapter!=null) similarAdapter.setAutoSelect(isChecked);
        if(isChecked){
            animateCleanButton();
        }
        // The badge is refreshed from the adapter's count after auto-select has been applied,
        // whether it was turned on or off.
        updateBadge(getSelectedCount());
    }
}
