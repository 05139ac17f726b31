/*
 * Builds an AdView for one ad unit and size, places it in a container found under parent, and
 * requests an ad; the listener reveals the container once an ad has loaded. The constructor only
 * stores its arguments, and nothing is requested until load is called.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;

/**
 * A banner in a container of the activity. With hideUntilLoaded the container stays gone until
 * an ad arrives, so the screen's other views keep its space.
 */
public class BannerAd {
    public Activity activity;
    public String adUnitId;
    public int containerId;
    public AdSize adSize;
    public ViewGroup parent;
    public boolean hideUntilLoaded;
    public AdView adView;

    public BannerAd(Activity activity, String adUnitId, int containerId, AdSize adSize, ViewGroup parent, boolean hideUntilLoaded) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.containerId = containerId;
        this.adSize = adSize;
        this.parent = parent;
        this.hideUntilLoaded = hideUntilLoaded;
    }

    public void load() {
        // The container is looked up in parent, not in the activity; without a view of that id
        // under parent, load does nothing and no AdView is made.
        final ViewGroup container = parent.findViewById(containerId);
        if (container == null) {
            return;
        }
        if (hideUntilLoaded) {
            container.setVisibility(View.GONE);
        }
        // Hiding runs before this check, so with hideUntilLoaded and ads switched off the
        // container stays gone.
        if (MainActivity2.adsDisabled) {
            return;
        }
        adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        // Clearing first leaves the container holding only the new AdView, even when load runs
        // more than once.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
