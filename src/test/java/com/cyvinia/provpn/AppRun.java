package com.cyvinia.provpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.adsconfig.AdsConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Serves ad settings the way the remote server does, and runs the app's main looper. */
public final class AppRun {

    /**
     * Serves the sample settings at both of the app's paths, with the given keys and values
     * changed, or an empty answer when keysAndValues is null.
     */
    public static void serve(Object... keysAndValues) throws Exception {
        File sample = new File(System.getProperty("adsconfig.dir"));
        File folder = Files.createTempDirectory("adsconfig").toFile();
        new File(folder, "config").mkdir();
        String body = "";
        if (keysAndValues != null) {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(sample, "adsbrowservpn.json").toPath()), "UTF-8"));
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.getJSONObject("adsonlineconfig").put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            body = json.toString();
        }
        Files.write(new File(folder, "adsbrowservpn.json").toPath(), body.getBytes("UTF-8"));
        Files.write(new File(folder, "config/adsbrowservpn.json").toPath(), body.getBytes("UTF-8"));
        Files.copy(new File(sample, "splash.png").toPath(), new File(folder, "splash.png").toPath());
        AdsConfigServer.serve(folder);
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done or 15 s of real time. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return true;
    }
}
