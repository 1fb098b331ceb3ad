/*
 * Stand-in for AppLovin MAX's banner view: no network. A request fills when the ad unit id is set
 * and fails when it is null or empty; the answer comes through the main looper a second later.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /** This stand-in never refreshes on its own. */
    public void stopAutoRefresh() {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answer(adUnitId, listener, null);
    }

    static void answer(String adUnitId, MaxAdListener listener, Runnable filled) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
                return;
            }
            if (filled != null) {
                filled.run();
            }
            listener.onAdLoaded(new MaxAd() { });
        }, 1000);
    }
}
