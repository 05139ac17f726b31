/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
 * here: only the members the app calls. No network is used and an ad never loads.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the SDK's ad event listener. The stand-in only ever reports onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
