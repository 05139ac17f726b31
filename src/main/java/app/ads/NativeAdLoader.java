/*
 * Requests one native ad for a unit and, when it arrives, inflates the given layout into a
 * container of the activity and shows it there. loadAdIfAllowed starts the request; the library
 * then calls showAd on success, or the failure listener, which clears loaded and tells the
 * optional callback. The loaded flag is the only state the two paths share, and isLoaded reads it.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;

/**
 * Loads one native ad into a container of the activity, inflating the given layout for it.
 */
public class NativeAdLoader {

    /**
     * Told once per failed request; the constructor accepts null, and then failures pass silently.
     */
    public interface AdFailedCallback {
        void onAdFailed();
    }

    public Activity activity;
    public int containerId;
    public String adUnitId;
    public int layoutId;
    public AdFailedCallback callback;
    /**
     * Starts false, set by showAd and cleared by a failed request.
     */
    public boolean loaded;

    public NativeAdLoader(Activity activity, int containerId, String adUnitId, int layoutId, AdFailedCallback callback) {
        this.activity = activity;
        this.containerId = containerId;
        this.adUnitId = adUnitId;
        this.layoutId = layoutId;
        this.callback = callback;
    }

    /**
     * Requests the ad unless ads are switched off.
     */
    public void loadAdIfAllowed() {
        if (MainActivity2.adsDisabled) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        showAd(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Cleared here so isLoaded reports false once a request has failed.
                        loaded = false;
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void showAd(UnifiedNativeAd ad) {
        ViewGroup container = activity.findViewById(containerId);
        // The ad can arrive after the screen began closing; a finishing activity or a missing
        // container drops it without showing anything.
        if (container == null || activity.isFinishing()) {
            return;
        }
        View adView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        // A layout whose root is not a UnifiedNativeAdView is still added and shown, just without
        // the ad bound to it.
        if (adView instanceof UnifiedNativeAdView) {
            ((UnifiedNativeAdView) adView).setNativeAd(ad);
        }
        // Replaces whatever the container held, so repeated loads keep a single ad view in it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        loaded = true;
    }

    /**
     * True while an ad is showing in the container.
     */
    public boolean isLoaded() {
        return loaded;
    }
}
