/*
 * Lists a set of files handed in beforehand, deletes all of them when the bottom card is tapped,
 * then animates a result screen. setCleanData and setCategory fill static fields that onCreate
 * reads, so they have to run before the activity starts. If the type or list is null, onCreate
 * redirects to MainActivity2 and finishes. onCreate sorts the list, binds it through createAdapter
 * and bindItem, shows the file count on a badge and schedules ad loading. deleteFiles deletes off
 * the main thread, then records a per-category timestamp and calls showResult. The back key, the
 * back button and the OK button all go through finishWithAd.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bazinga.historyclean.R;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import app.ads.AdIds;
import app.ads.BannerAd;
import app.ads.NativeAdLoader;

import app.junk.item.EmptyFolderType;
import app.junk.item.JunkItemView;
import app.junk.item.ThumbnailType;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import app.common.FileInfo;
import app.common.color.FileColorHelper;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonCleanNoNeedSelectActivity extends MyActivity {


    /**
     * Shared by every instance and replaced by setCleanData. deleteFiles iterates over a copy of
     * it and never removes the deleted entries.
     */
    public static List<FileInfo> selectedFiles = new ArrayList<>();
    public SharedPreferences prefs;
    /**
     * Must be non-null before onCreate. It picks the title, the row layout and the icon, and
     * showResult sets its hidden flag once a clean finishes.
     */
    public static JunkItemView cleanType;
    /**
     * Only the values tmp, log, empty and thumb make onPostExecute save a timestamp. finishWithAd
     * overwrites this field with a value outside that set, so a later clean records nothing unless
     * setCategory is called again.
     */
    public static String cleanCategory;
    public NativeAdLoader nativeAdLoader;
    /**
     * Both are created in loadAds. finishWithAd shows whichever has loaded, trying
     * firstInterstitial first.
     */
    public InterstitialAd firstInterstitial, secondInterstitial;


    /**
     * Created by showBadge on its first call and reused afterwards.
     */
    public BadgeBase badgeView;


    public CommonCleanNoNeedSelectActivity() {
        new Handler();
    }


    /**
     * Runs the whole ad setup 50 ms later on a Handler bound to the calling thread, so onCreate
     * returns first. Inside, MobileAds is initialised and muted, the native ad goes into
     * adviewresult, the banner goes into the parent of subbottomad, and two interstitials are
     * built. In this method only the interstitial loads check MainActivity2.adsDisabled.
     */
    public final void loadAds(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(CommonCleanNoNeedSelectActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);

                nativeAdLoader = new NativeAdLoader(CommonCleanNoNeedSelectActivity.this, R.id.adviewresult, "YOUR_NATIVE_AD_UNIT_ID", R.layout.nativeadbig, new NativeAdLoader.AdFailedCallback() {
                    @Override
                    public void onAdFailed() {
                        AdLogger.log("nativefailed");
                    }
                });
                nativeAdLoader.loadAdIfAllowed();

                BannerAd bannerAd=new BannerAd(CommonCleanNoNeedSelectActivity.this, "YOUR_BANNER_AD_UNIT_ID", R.id.subbottomad, AdSize.SMART_BANNER, (ViewGroup) findViewById(R.id.subbottomad).getParent(),true);
                bannerAd.load();


                firstInterstitial = new InterstitialAd(CommonCleanNoNeedSelectActivity.this);
                firstInterstitial.setAdUnitId(AdIds.adUnitId);
                firstInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.log("ad1loaded");
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                if(!MainActivity2.adsDisabled)
                    firstInterstitial.loadAd(new AdRequest.Builder().build());

                secondInterstitial = new InterstitialAd(CommonCleanNoNeedSelectActivity.this);
                secondInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                secondInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.log("ad2loaded");
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                if(!MainActivity2.adsDisabled)
                    secondInterstitial.loadAd(new AdRequest.Builder().build());



            }
        }, 50);



    }

    /**
     * The badge is attached to badgecontainer only once. Later calls reapply the background colour
     * and replace the number, so calling this again after the count changes is enough.
     */
    public final void showBadge(int count){
        if(badgeView==null){
            badgeView = new BadgeView(this);
            badgeView.setShowShadow(true);
            badgeView.setExactMode(false);
            badgeView.setBadgeGravity(Gravity.START|Gravity.BOTTOM);
            badgeView.bindTarget(findViewById(R.id.badgecontainer));
        }
        badgeView.setBadgeBackgroundColor(-760034);
        badgeView.setBadgeNumber(count);
    }




    /**
     * Hides search and sort with INVISIBLE, so they keep their space in the layout, then applies
     * the view themes.
     */
    @Override
    public void applyThemeColors() {
        super.applyThemeColors();

        findViewById(R.id.searchbutton).setVisibility(View.INVISIBLE);
        findViewById(R.id.sort).setVisibility(View.INVISIBLE);

        applyViewThemes();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static state was never set or has been lost, so there is nothing to list.
        if(cleanType ==null|| selectedFiles ==null) {
            startActivity(new Intent(CommonCleanNoNeedSelectActivity.this, MainActivity2.class));
            finish();
            return;
        }

        // Only deleteFiles uses this, writing its lastcleansucc keys into the setting file.
        prefs = getSharedPreferences("setting", MODE_PRIVATE);


        setTextResource(R.id.title, cleanType.titleRes);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithAd();
            }
        });

        findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithAd();
            }
        });



        // Tapping the bottom card deletes every listed file at once. This screen has no per-item
        // selection.
        findViewById(R.id.bottomcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startClean(CommonCleanNoNeedSelectActivity.this);
            }
        });



        // FileInfo.sort runs before bindList, so the adapter gets the list already sorted.
        FileInfo.sort(selectedFiles,0);
        bindList(selectedFiles);

        if (selectedFiles != null) {
            showBadge(selectedFiles.size());
        }

        loadAds();

    }


    @Override
    public int getLayoutId() {
        return R.layout.bigfile_showapps;
    }

    @Override
    public boolean keepStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        finishWithAd();
    }

    /**
     * onPostExecute calls this only while the activity is not finishing. It hides the animation
     * and reveals bigfileresult. On API 22 and lower, the native ad view is also hidden during the
     * reveal and shown again at the end.
     */
    public void showResult(){
        cleanType.hidden=true;
        final LottieAnimationView view= findViewById(R.id.lottieviewresult);
        view.setVisibility(View.INVISIBLE);
        revealView(findViewById(R.id.bigfileresult), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1){
                    findViewById(R.id.adviewresult).setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                final LottieAnimationView view= findViewById(R.id.lottieviewresult);
                view.setVisibility(View.VISIBLE);
                // If no native ad has loaded, the animation is resized to 300 by 300 through
                // DateFormatter.dpToPx and centred in its parent before it plays at 1.7x speed.
                if(nativeAdLoader==null || !nativeAdLoader.isLoaded()) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DateFormatter.dpToPx(300, CommonCleanNoNeedSelectActivity.this), DateFormatter.dpToPx(300, CommonCleanNoNeedSelectActivity.this));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    view.setLayoutParams(layoutParams);
                }

                    view.setSpeed(1.7f);
                    view.playAnimation();

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        findViewById(R.id.adviewresult).setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * Finishes first and only then may show an interstitial. Nothing is shown while
     * AdIds.getState() is 0 or below, and deleteFiles raises that state through
     * AdIds.incrementState. AdIds.markFailed is called before either show.
     */
    public void finishWithAd(){

        cleanCategory="aaa";

        finish();

        if(AdIds.getState()<=0)
            return;

        if (firstInterstitial != null && firstInterstitial.isLoaded()) {
            AdIds.markFailed();
            if(!MainActivity2.adsDisabled)
                firstInterstitial.show();
            return;
        }
        if (secondInterstitial != null && secondInterstitial.isLoaded()) {
            AdIds.markFailed();
            if(!MainActivity2.adsDisabled)
                secondInterstitial.show();
        }

    }


    /**
     * onPreExecute swaps the bottom card and animation for a progress view on the main thread.
     * doInBackground deletes the files, and onPostExecute records the timestamp and shows the
     * result.
     */
    public final void deleteFiles(){
        AdIds.incrementState();
        new AsyncTask<Void, Void, Void>() {


            @Override
            public void onPostExecute(Void aVoid) {

                if("tmp".equals(cleanCategory)||"log".equals(cleanCategory)
                        ||"empty".equals(cleanCategory)||"thumb".equals(cleanCategory)){
                    // The key is lastcleansucc followed by the category, for example
                    // lastcleansucclog, and it stores the current time in milliseconds.
                    prefs.edit().putLong("lastcleansucc"+cleanCategory,System.currentTimeMillis()).apply();
                }

                if(!isFinishing())
                    showResult();


            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                findViewById(R.id.lottieviewresult).setVisibility(View.INVISIBLE);
                findViewById(R.id.deleteprogress).setVisibility(View.VISIBLE);
                findViewById(R.id.bottomcard).setVisibility(View.INVISIBLE);
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Iterating over a copy keeps the loop independent of later changes to the shared
                // list.
                ArrayList<FileInfo> tmpList = new ArrayList<>();
                tmpList.addAll(selectedFiles);
                for (FileInfo fileInfo : tmpList) {

                    if(fileInfo==null)
                        continue;

                    boolean success = false;

                    // File.delete reports most failures by returning false, and it removes a
                    // directory only when the directory is empty. Each result is only logged, so
                    // the result screen appears even when some deletions fail.
                    File file = new File(fileInfo.getPath());
                    try {
                        success = file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdLogger.log("delete files="+fileInfo+" success="+success);

                }
                return null;
            }
        }.execute();
    }


    /**
     * Stores the caller's list reference together with the type. Call this before starting the
     * activity.
     */
    public static void setCleanData(List<FileInfo> files, JunkItemView junkType) {
        selectedFiles =files;
        cleanType = junkType;
    }



    public static void setCategory(String category) {
        CommonCleanNoNeedSelectActivity.cleanCategory = category;
    }

    public static void startClean(CommonCleanNoNeedSelectActivity activity) {
        activity.deleteFiles();
    }


    public void bindList(List<FileInfo> dataList) {
        createAdapter(dataList, findViewById(R.id.recycleview));
    }

    /**
     * Every view lookup is null-checked, so a row layout that lacks one of these views simply
     * skips it.
     */
    public void bindItem(ClipViewHolder holder, FileInfo fileInfo) {

        TextView name = (TextView) holder.getView(R.id.name);
        if (name != null) {
            name.setText(fileInfo.getName());
        }
        TextView size = (TextView) holder.getView(R.id.size);
        if (size != null) {
            size.setText(fileInfo.getSizeText(this) + "");
        }
        TextView date = (TextView) holder.getView(R.id.date);
        if (date != null) {
            date.setText(fileInfo.getDateText());
        }
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        // Only the empty-folder and thumbnail types set an icon here. Other types keep the icon
        // from the row layout.
        if(icon !=null){
            if (cleanType instanceof EmptyFolderType)
                icon.setImageResource(R.drawable.emptyfoldeforlist);
            else if(cleanType instanceof ThumbnailType)
                icon.setImageResource(R.drawable.thumbnail);
        }

        TextView path = (TextView) holder.getView(R.id.path);
        if (path != null) {
            path.setText(fileInfo.getPath());
        }



        View extentionBox =holder.getView(R.id.extention);
        if(extentionBox!=null)
            extentionBox.setVisibility(View.VISIBLE);

        TextView fileextension = (TextView) holder.getView(R.id.fileextension);
        if (fileextension != null) {
            fileextension.setText(fileInfo.getExtension());
            fileextension.setVisibility(View.VISIBLE);

            // Builds a new rounded drawable on each bind, coloured by FileColorHelper from the
            // extension. setCornerRadius takes pixels, so the 10 is not scaled by screen density.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(FileColorHelper.getColor(this,fileInfo.getExtension()));
            gradientDrawable.setCornerRadius(10f);
            fileextension.setBackground(gradientDrawable);
        }




        // all2 is the row container that themeHelper themes as a group before the path text gets
        // its own colouring.
        ViewGroup all = (ViewGroup) holder.getView(R.id.all2);
        // Collecting is off only around the path colouring, so binding a row keeps no theme
        // target for it. It is switched back on right after for later callers.
        themeHelper.applyToGroup(all);
        themeHelper.setCollecting(false);
        themeHelper.themePath(all, R.id.path);
        themeHelper.setCollecting(true);


    }

    /**
     * Every row uses view type 1, and the layout depends only on cleanType, so one list never
     * mixes layouts. Binding is delegated to the activity's bindItem, and a default
     * LinearLayoutManager stacks the rows vertically.
     */
    public ClipListAdapter createAdapter(List<FileInfo> all_junk, RecyclerView recyclerView) {
        ClipListAdapter adapter = new ClipListAdapter<FileInfo>(this, all_junk) {
            @Override
            public int getItemLayoutId(int viewType) {
                if (cleanType instanceof EmptyFolderType)
                    return R.layout.emptyfolder_item;
                else
                    return R.layout.bigfile_tmp_item;

            }

            @Override
            public void bindItem(int position, ClipViewHolder holder, FileInfo item) {
                CommonCleanNoNeedSelectActivity.this.bindItem(holder, item);
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }

        };
        //Binding recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
