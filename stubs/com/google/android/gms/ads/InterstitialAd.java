/*
 * Stand-in for the Google Mobile Ads interstitial: it fills by the rule of AdRequest. Showing it
 * reports the ad closed, as if the user closed it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, adListener, () -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Reports closed even when never loaded; the real ad shows nothing.
        loaded = false;
        Log.i("Ads", "interstitial " + adUnitId + " shown");
        new Handler(Looper.getMainLooper()).post(adListener::onAdClosed);
    }
}
