/*
 * Launches the app's launcher activity under Robolectric and prints each visible change of the
 * splash screen to standard output. It then prints the resulting AdsConfig values and the activity
 * that was started. Online, it serves settings from adsconfig.dir and runs the looper until the
 * splash finishes. With offline set, it removes the active network and presses the dialog's
 * negative button. show keeps the last printed line in shown, so a state is printed only when it
 * differs.
 */
package com.cyvinia.provpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinia.provpn.application.permaksc.config.AdsConfig;

import example.adsconfig.AdsConfigServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, on the settings served from -Dadsconfig.dir (-Doffline=true: with
 * no active network), and prints what a person sees. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Starts empty, so the first call to show always prints.
     */
    private String shown = "";

    @Test
    public void start() throws Exception {
        // Sends log output, adslog lines included, to standard output.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads the offline system property; only the text true, in any case,
        // selects the offline branch.
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        } else {
            AdsConfigServer.serve(new File(System.getProperty("adsconfig.dir")));
        }
        // The activity comes from the launch intent the package manager gives, not from a fixed
        // class, so the run opens what a launcher would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("== launcher activity: " + launch.getComponent().getClassName());
        // The launch intent is passed in, so the activity sees the same intent a launcher would
        // send.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash);

        // A dialog existing right after setup, as in the offline start, is answered with its
        // negative button, and the run ends there.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("== pressing " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== splash finishing: " + splash.isFinishing());
            return;
        }
        // show always returns true, so the condition waits on isFinishing while printing each
        // change at every step.
        AppRun.runUntil(() -> show(splash) && splash.isFinishing());
        System.out.println("== AdsConfig: ADS_PRIORITY_NO_1=" + AdsConfig.ADS_PRIORITY_NO_1 + ", ADS_ADMOB_INTERSTITIALS=" + AdsConfig.ADS_ADMOB_INTERSTITIALS
                + ", MAX_INTERS=" + AdsConfig.MAX_INTERS + ", URL_IMAGE_ICON_SPLASH=" + AdsConfig.URL_IMAGE_ICON_SPLASH);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash finishing: " + splash.isFinishing() + "; started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            Activity intro = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The intro layout's first content child must be a TextView, or the cast throws
            // ClassCastException.
            System.out.println("== in front: " + intro.getLocalClassName() + ", showing \"" + ((TextView) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0)).getText() + "\"");
        }
    }

    /** Prints the screen when it has changed; always true, so that it can run in a loop's test. */
    private boolean show(Activity splash) {
        StringBuilder now = new StringBuilder("== in front: " + splash.getLocalClassName());
        for (String name : new String[] {"linear_progress", "acSplash_ivLogo", "linear_error_message"}) {
            // Ids are looked up by name at run time.
            View view = splash.findViewById(splash.getResources().getIdentifier(name, "id", splash.getPackageName()));
            now.append(", ").append(name).append(view.getVisibility() == View.VISIBLE ? " shows" : " hidden");
        }
        ImageView logo = splash.findViewById(R.id.acSplash_ivLogo);
        // A null drawable is reported as loading; otherwise its intrinsic width is printed.
        now.append(logo.getDrawable() == null ? " (logo image loading)" : " (logo image " + logo.getDrawable().getIntrinsicWidth() + "px wide)");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog can return a dialog already dismissed, so only one that is still
        // showing is printed.
        if (dialog != null && dialog.isShowing()) {
            now.append("; dialog \"").append(shadowOf(dialog).getTitle()).append("\": \"").append(shadowOf(dialog).getMessage())
                    .append("\" [").append(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()).append("]");
        }
        if (!now.toString().equals(shown)) {
            shown = now.toString();
            System.out.println(shown);
        }
        return true;
    }
}
