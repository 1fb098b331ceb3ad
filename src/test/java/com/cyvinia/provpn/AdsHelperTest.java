/*
 * Tests how AdsHelper.actionItemClicked chooses between running a click at once and showing an
 * interstitial first. Each test fetches settings through AppRun.fetchSettings, builds an AdsHelper
 * and lets the looper run 1.5 s so an ad can load. It then counts how often the ActionClickItem
 * runs. The stored ad counter and the lastdatetime preference are written directly to steer the
 * rate limit.
 */
package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cyvinia.provpn.application.permaksc.ads.AdsHelper;
import com.cyvinia.provpn.application.permaksc.listener.ActionClickItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int clicks;
    private final ActionClickItem click = () -> clicks++;

    @Test
    public void withoutSessionSettingsTheClickRunsAtOnce() throws Exception {
        // resetSession after fetching leaves the helper with no session settings.
        AppRun.fetchSettings(activity, "INTERSTITIAL_SHOW_RANDOM", 0).resetSession();
        AdsHelper helper = new AdsHelper(activity, true);
        AppRun.runFor(1500);

        helper.actionItemClicked(click);
        assertEquals(1, clicks);
        // More looper time leaves the count at 1, so nothing runs the click a second time.
        AppRun.runFor(1500);
        assertEquals(1, clicks);
    }

    @Test
    public void theInterstitialShowsAndTheClickRunsOnceAfterItIsClosed() throws Exception {
        AdsHelper helper = null;
        // Both networks run the same sequence; the helper from the MAX round is reused after the
        // loop.
        for (String network : new String[] {"ADMOB", "MAX"}) {
            clicks = 0;
            AppRun.fetchSettings(activity, "ADS_PRIORITY_NO_1", network, "INTERSTITIAL_SHOW_RANDOM", 0);
            helper = new AdsHelper(activity, true);
            helper.saveCounterAds(activity, 0);
            AppRun.runFor(1500);

            for (int shown = 1; shown <= 2; shown++) {
                helper.actionItemClicked(click);
                // Right after the call the click has not run yet; it runs once within the next 1.5
                // s of looper time.
                assertEquals(network, shown - 1, clicks);
                AppRun.runFor(1500);
                assertEquals(network, shown, clicks);
            }
            // Starting from 0, two shown ads leave the counter at 3.
            assertEquals(network + ": each loaded ad is counted", 3, helper.getCounterAds(activity));
        }

        // failNextDisplay is a static switch on the MaxInterstitialAd class the tests use; with
        // the MAX helper a failed display still runs the click, taking clicks from 2 to 3.
        MaxInterstitialAd.failNextDisplay = true;
        helper.actionItemClicked(click);
        AppRun.runFor(1500);
        assertEquals("a MAX ad that fails to show still lets the click run", 3, clicks);
    }

    @Test
    public void theRateLimitWindowHoldsBackAndRestartsTheInterstitial() throws Exception {
        AppRun.fetchSettings(activity, "INTERSTITIAL_SHOW_RANDOM", 1, "INTERSTITIAL_SHOW_TIME_PERIOD", 3600, "INTERSTITIAL_SHOW_MAX_IN_PERIOD", 1);
        AdsHelper helper = new AdsHelper(activity, true);
        AppRun.runFor(1500);

        // A counter of 2 is above the maximum of 1 inside the one-hour window, so the click runs
        // during the call.
        helper.saveCounterAds(activity, 2);
        helper.actionItemClicked(click);
        assertEquals("inside the window, over the maximum: no ad", 1, clicks);

        // Forcing shows the ad in spite of the limit, and the click waits until the looper has
        // run.
        helper.setForceShowInterstitial(true);
        helper.actionItemClicked(click);
        assertEquals("forced: the ad shows", 1, clicks);
        AppRun.runFor(1500);
        assertEquals(2, clicks);
        helper.setForceShowInterstitial(false);

        // Moves the stored window start 3601 s back, one second past the 3600 s period; commit
        // writes at once, so the next click sees an expired window, shows the ad and resets the
        // counter to 0.
        activity.getSharedPreferences(activity.getPackageName() + "-adspref", Context.MODE_PRIVATE).edit()
                .putLong("lastdatetime", System.currentTimeMillis() - 3601 * 1000L).commit();
        helper.actionItemClicked(click);
        assertEquals("after the period: the ad shows", 2, clicks);
        assertEquals(0, helper.getCounterAds(activity));
        AppRun.runFor(1500);
        assertEquals(3, clicks);
    }
}
