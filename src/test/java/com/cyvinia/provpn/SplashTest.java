package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;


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
    public void offlineStartShowsTheNetworkErrorAndItsButtonLeaves() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
