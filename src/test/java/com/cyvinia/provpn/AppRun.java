package com.cyvinia.provpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvinia.provpn.application.activity.SplashNewActivity;
import com.cyvinia.provpn.application.permaksc.ads.AdsAssistants;
import com.cyvinia.provpn.application.permaksc.ads.AdsLoadListener;

import example.adsconfig.AdsConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Serves ad settings the way the remote server does, and runs the app's main looper. */
public final class AppRun {

    /**
     * Serves the sample settings at both of the app's paths, with the given keys and values
     * changed, or an empty answer when keysAndValues is null.
     */
    public static void serve(Object... keysAndValues) throws Exception {
        // The adsconfig.dir property must be set, or new File(null) throws.
        File sample = new File(System.getProperty("adsconfig.dir"));
        File folder = new File("target/served-settings");
        new File(folder, "config").mkdirs();
        String body = "";
        // A null array serves an empty body. serve() with no arguments passes an empty array and
        // serves the sample unchanged.
        if (keysAndValues != null) {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(sample, "adsbrowservpn.json").toPath()), "UTF-8"));
            // Pairs of key and value; an odd count throws. A null value removes the key.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.getJSONObject("adsonlineconfig").put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            body = json.toString();
        }
        // The same body goes to both paths, so either fetch gets it.
        Files.write(new File(folder, "adsbrowservpn.json").toPath(), body.getBytes("UTF-8"));
        Files.write(new File(folder, "config/adsbrowservpn.json").toPath(), body.getBytes("UTF-8"));
        // The splash image is copied so that the sample splash URL resolves.
        Files.copy(new File(sample, "splash.png").toPath(), new File(folder, "splash.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        AdsConfigServer.serve(folder);
    }

    /**
     * Fetches the served settings as the app does: the splash fills AdsConfig, then AdsAssistants
     * on the given screen probes the network and saves the session.
     */
    public static AdsAssistants fetchSettings(Activity activity, Object... keysAndValues) throws Exception {
        serve(keysAndValues);
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        // Waits for the splash, so AdsConfig is filled before AdsAssistants reads it.
        runUntil(splash::isFinishing);
        AdsAssistants assistants = new AdsAssistants(activity);
        Recorder recorder = new Recorder();
        assistants.setAdsLoadListener(recorder);
        // Drops any session left by an earlier test.
        assistants.resetSession();
        assistants.prepareAdsConfig();
        // runUntil gives false after 60 s without throwing, so a load that never succeeds still
        // returns the assistants.
        runUntil(() -> recorder.events.contains("loaded true"));
        return assistants;
    }

    /** Runs the main looper for the given time of its clock. */
    public static void runFor(long millis) {
        // Moves the looper's clock forward and runs the tasks due; it does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, 100 ms of its clock and 10 ms of real time a step, until done or 60 s
     * of its clock.
     */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int step = 0; !done.getAsBoolean(); step++) {
            // 600 steps of 100 ms make 60 s of clock; the sleeps add at least 6 s of real time.
            if (step == 600) {
                return false;
            }
            runFor(100);
            // Real time lets background work, such as the settings fetch, post its result.
            Thread.sleep(10);
        }
        return true;
    }

    /** Records what an AdsLoadListener is told. */
    public static class Recorder implements AdsLoadListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onConfigLoaded(boolean success) {
            events.add("loaded " + success);
        }

        @Override
        public void onUrlImageIconSplashLoaded(String splash_url) {
            events.add("url " + splash_url);
        }
    }
}
