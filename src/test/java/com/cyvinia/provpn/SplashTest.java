/*
 * Tests SplashNewActivity's start-up paths on settings served by AppRun or AdsConfigServer. An
 * online start loads settings, shows an interstitial and opens IntroActivity once. Settings that
 * fail bring up a retry panel. Leaving early starts nothing, the splash image is picked from a
 * list, and an offline start shows a Network error dialog. Tests wait with AppRun.runUntil on
 * isFinishing or a view's visibility, then read the next started activity from Robolectric's
 * shadow.
 */
package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cyvinia.provpn.application.activity.IntroActivity;
import com.cyvinia.provpn.application.activity.SplashNewActivity;
import com.cyvinia.provpn.application.permaksc.config.AdsConfig;

import example.adsconfig.AdsConfigServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void onlineStartShowsTheInterstitialThenOpensIntro() throws Exception {
        for (String network : new String[] {"ADMOB", "MAX"}) {
            AppRun.serve("ADS_PRIORITY_NO_1", network);
            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();

            // isFinishing marks that the splash has moved on; runUntil returns false if that takes
            // over 60 s of looper clock.
            assertTrue(AppRun.runUntil(splash::isFinishing));
            // The splash copies the served priority into the static AdsConfig.
            assertEquals(network, AdsConfig.ADS_PRIORITY_NO_1);
            // getNextStartedActivity removes the intent it returns, so the later null shows no
            // second start during 3 s more of looper time.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.acSplash_ivLogo).getVisibility());
            AppRun.runFor(3000);
            assertNull(network + ": the next screen opens once", shadowOf(splash).getNextStartedActivity());
        }

        // The next MAX display fails; the splash built next uses the last served settings, which
        // name MAX, and must still reach IntroActivity.
        MaxInterstitialAd.failNextDisplay = true;
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertTrue("an ad that fails to show still leads on", AppRun.runUntil(splash::isFinishing));
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsThatFailToLoadShowTheRetryPanel() throws Exception {
        for (String failure : new String[] {"incomplete", "missing"}) {
            if (failure.equals("incomplete")) {
                // Putting null removes the interval key, leaving the settings incomplete; the
                // other case serves a folder that holds no settings file.
                AppRun.serve("interval", null);
            } else {
                AdsConfigServer.serve(new File("target/no-settings"));
            }
            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
            View errorPanel = splash.findViewById(R.id.linear_error_message);
            assertTrue(failure, AppRun.runUntil(() -> errorPanel.getVisibility() == View.VISIBLE));
            // While the error panel shows, the progress panel is GONE.
            assertEquals(View.GONE, splash.findViewById(R.id.linear_progress).getVisibility());

            // serve() with no arguments passes an empty array, not null, so the unchanged sample
            // is served and the retry succeeds.
            AppRun.serve();
            splash.findViewById(R.id.bt_tryagain).performClick();
            assertTrue(failure, AppRun.runUntil(splash::isFinishing));
            assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leavingBeforeTheSettingsArriveStartsNothingMore() throws Exception {
        // The first request fails, so the retry button becomes available.
        AdsConfigServer.serve(new File("target/no-settings"));
        ActivityController<SplashNewActivity> controller = Robolectric.buildActivity(SplashNewActivity.class).setup();
        SplashNewActivity splash = controller.get();
        AppRun.runUntil(() -> splash.findViewById(R.id.linear_error_message).getVisibility() == View.VISIBLE);

        AppRun.serve();
        splash.findViewById(R.id.bt_tryagain).performClick();
        // Back is pressed right after retry, while the request is still open.
        splash.onBackPressed();
        // The answer arrives meanwhile and waits on the main looper.
        Thread.sleep(1000);
        // The activity is paused, stopped and destroyed before the looper handles the answer;
        // after 3 s more of looper time nothing has been started.
        controller.pause().stop().destroy();
        AppRun.runFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashImageIsPickedFromTheWholeList() throws Exception {
        // The list's first entry is empty and the second is the served image, so only a pick of
        // the second can replace the launcher drawable; rounds repeat until that happens.
        AppRun.serve("URL_IMAGE_ICON_SPLASH", ",https://ads-config.example/splash.png");
        boolean loaded = false;
        for (int round = 0; round < 20 && !loaded; round++) {
            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
            ImageView logo = splash.findViewById(R.id.acSplash_ivLogo);
            // steps lets a round run 21 more checks after the splash finishes, giving the image
            // time to load before the round counts as a miss.
            int[] steps = {0};
            // The launcher icon is a BitmapDrawable; Glide sets a drawable of its own.
            AppRun.runUntil(() -> !(logo.getDrawable() instanceof BitmapDrawable) || (splash.isFinishing() && ++steps[0] > 20));
            loaded = !(logo.getDrawable() instanceof BitmapDrawable);
        }
        assertTrue("the image of the list's last URL was never loaded", loaded);
    }

    @Test
    public void offlineStartShowsTheNetworkErrorAndItsButtonLeaves() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkState.isOnline returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();

        int[] clicks = {0};
        // With no ad settings loaded, SplashNewActivity's own actionItemClicked runs the click
        // during the call.
        splash.actionItemClicked(() -> clicks[0]++);
        assertEquals("no ad settings: the click runs at once", 1, clicks[0]);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        // Idling the looper after the negative button's click lets its work run, and the splash is
        // then finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
