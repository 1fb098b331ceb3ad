/*
 * Stand-in for the Google Mobile Ads request: no network. A request fills when the ad unit id is
 * set and fails with no fill (3) when it is null or empty; the answer comes through the main looper
 * a second later.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    private static final int ERROR_CODE_NO_FILL = 3;

    static void answer(String adUnitId, AdListener listener, Runnable filled) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            } else {
                filled.run();
            }
        }, 1000);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
