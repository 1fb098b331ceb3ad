package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvinia.provpn.application.activity.IntroActivity;
import com.cyvinia.provpn.application.activity.SplashNewActivity;
import com.cyvinia.provpn.application.permaksc.config.AdsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void onlineStartShowsTheInterstitialThenOpensIntro() throws Exception {
        for (String network : new String[] {"ADMOB", "MAX"}) {
            AppRun.serve("ADS_PRIORITY_NO_1", network);
            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();

            assertTrue(AppRun.runUntil(splash::isFinishing));
            assertEquals(network, AdsConfig.ADS_PRIORITY_NO_1);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void splashImageIsPickedFromTheWholeList() throws Exception {
        AppRun.serve("URL_IMAGE_ICON_SPLASH", ",https://ads-config.example/splash.png");
        boolean loaded = false;
        for (int round = 0; round < 20 && !loaded; round++) {
            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
            ImageView logo = splash.findViewById(R.id.acSplash_ivLogo);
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
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();

        int[] clicks = {0};
        splash.actionItemClicked(() -> clicks[0]++);
        assertEquals("no ad settings: the click runs at once", 1, clicks[0]);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
