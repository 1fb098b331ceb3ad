/*
 * Tests AdsAssistants against settings served by AppRun. Each case serves the sample config with
 * some keys changed, runs prepareAdsConfig, and drives the main looper until the listener reports.
 * It then checks the recorded events, the saved session AdsObj and the adslog lines. prepare
 * bundles that sequence and rebuilds the assistants and clears the recorder, so one test can run
 * several rounds.
 */
package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cyvinia.provpn.application.permaksc.ads.AdsAssistants;
import com.cyvinia.provpn.application.permaksc.ads.AdsObj;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAssistantsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private AdsAssistants assistants = new AdsAssistants(activity);
    private final AppRun.Recorder recorder = new AppRun.Recorder();

    private void prepare(Object... keysAndValues) throws Exception {
        AppRun.serve(keysAndValues);
        assistants = new AdsAssistants(activity);
        recorder.events.clear();
        assistants.setAdsLoadListener(recorder);
        assistants.prepareAdsConfig();
        // Waits for any loaded event, true or false, so callers can check both outcomes; runUntil
        // gives up without failing after 600 steps, 60 s of looper clock.
        AppRun.runUntil(() -> recorder.events.stream().anyMatch(event -> event.startsWith("loaded")));
    }

    @Test
    public void prepareAdsConfigProbesTheNamedNetworkAndSavesTheSession() throws Exception {
        // Both network names go through the same checks, and resetSession at the end of each round
        // proves the session is dropped before the next prepare.
        for (String network : new String[] {"ADMOB", "MAX"}) {
            prepare("ADS_PRIORITY_NO_1", network);

            // The splash URL is reported before the config-loaded event, and loading succeeded.
            assertEquals(Arrays.asList("url https://ads-config.example/splash.png", "loaded true"), recorder.events);
            AdsObj session = assistants.getSessionAdsObj();
            assertEquals(network, session.getCurrentActivatedAds());
            assertEquals("sample-admob-native", session.getADS_ADMOB_NATIVE());
            assertEquals(1, session.getINTERSTITIAL_SHOW_RANDOM());

            assistants.resetSession();
            assertNull(assistants.getSessionAdsObj());
        }
    }

    @Test
    public void splashUrlIsPickedFromTheWholeList() throws Exception {
        Set<String> picked = new HashSet<>();
        // A single round shows only one pick, so this repeats up to 40 rounds and stops as soon as
        // both URLs have appeared.
        for (int round = 0; round < 40 && picked.size() < 2; round++) {
            prepare("URL_IMAGE_ICON_SPLASH", "https://a.example/1.png,https://a.example/2.png");
            // Element 0 is the url event, as the first test shows.
            picked.add(recorder.events.get(0));
        }
        assertEquals(new HashSet<>(Arrays.asList("url https://a.example/1.png", "url https://a.example/2.png")), picked);
    }

    @Test
    public void aProbeThatFailsFiveTimesReportsFalse() throws Exception {
        // An empty banner unit id makes every probe fail; exactly five failed AdmobView loads are
        // expected before loaded false.
        prepare("ADS_PRIORITY_NO_1", "ADMOB", "ADS_ADMOB_BANNER", "");
        assertEquals("loaded false", recorder.events.get(1));
        assertEquals(5, ShadowLog.getLogsForTag("adslog").stream().filter(log -> log.msg.equals("AdmobView failed to load")).count());

        prepare("ADS_PRIORITY_NO_1", "MAX", "MAX_BANNER", "");
        assertEquals("loaded false", recorder.events.get(1));
        // ShadowLog keeps the ADMOB lines from the first prepare, so this count uses the MAX
        // message to stay separate.
        assertEquals(5, ShadowLog.getLogsForTag("adslog").stream().filter(log -> log.msg.equals("onAdLoadFailed: MAX")).count());
        // Even after a failed probe a session is saved, but it has no activated network.
        assertNull(assistants.getSessionAdsObj().getCurrentActivatedAds());
    }

    @Test
    public void offlineOrAnEmptyOrIncompleteAnswerFails() throws Exception {
        // A null row serves an empty body; the second row removes ADS_PRIORITY_NO_1, because
        // JSONObject.put with a null value removes the key.
        for (Object[] served : new Object[][] {null, {"ADS_PRIORITY_NO_1", null}}) {
            // A one-element array, so the lambda can set the flag.
            boolean[] errorCallback = {false};
            assistants = new AdsAssistants(activity);
            assistants.setAdsLoadListener(new AppRun.Recorder());
            assistants.setErrorActionCallback(() -> errorCallback[0] = true);
            AppRun.serve(served);
            assistants.prepareAdsConfig();
            AppRun.runUntil(() -> errorCallback[0]);
            assertTrue(assistants.isFailedLoadOnlineConfig());
        }

        // With no active network NetworkState.isOnline is false, and the listener hears loaded
        // false during the call itself, before any looper run.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assistants.setAdsLoadListener(recorder);
        assistants.prepareAdsConfig();
        assertEquals(Arrays.asList("loaded false"), recorder.events);
    }
}
