/*
 * Tests native and banner ads. AdsHelper and AdsAssistants fill an inflated ad_unified view from
 * the ADS_ADMOB_NATIVE unit id. Without a session or a unit id they go straight to the callback.
 * createAdmobBanner adds an AdView to a container and sets the container's visibility. A single
 * counter records callback runs across all the cases.
 */
package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinia.provpn.application.permaksc.ads.AdsAssistants;
import com.cyvinia.provpn.application.permaksc.ads.AdsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Inflated without a parent, so only the view's own state and its children's state are
     * checked.
     */
    private final UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
    private int callbacks;

    private String text(int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    /**
     * A filled ad means one callback, a visible view, and headline and button texts built from the
     * unit id; body and advertiser are INVISIBLE and keep their space, while icon and stars are
     * GONE and take none.
     */
    private void assertFilled(String adUnitId) {
        assertEquals(1, callbacks);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Ad of " + adUnitId, text(R.id.ad_headline));
        assertEquals("Open " + adUnitId, text(R.id.ad_call_to_action));
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.ad_stars).getVisibility());
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_advertiser).getVisibility());
    }

    @Test
    public void adsHelperFillsTheNativeAdView() throws Exception {
        AppRun.fetchSettings(activity, "ADS_ADMOB_NATIVE", "helper-native");
        // The one-argument constructor is used; the unit id comes from the fetched settings.
        new AdsHelper(activity).loadNativeAds(adView, () -> callbacks++);
        AppRun.runFor(1500);
        assertFilled("helper-native");
    }

    @Test
    public void adsAssistantsFillsTheNativeAdViewFromItsSavedSettings() throws Exception {
        // Uses the same AdsAssistants that saved the session, so the unit id is read from its
        // saved settings.
        AdsAssistants assistants = AppRun.fetchSettings(activity, "ADS_ADMOB_NATIVE", "saved-native");
        assistants.loadNativeAds(adView, () -> callbacks++);
        AppRun.runFor(1500);
        assertFilled("saved-native");
    }

    @Test
    public void nativeAdsWithoutSessionOrUnitIdSkipToTheCallback() throws Exception {
        // With the session reset, the callback has run before the call returns, and the view stays
        // VISIBLE even after the looper runs.
        AppRun.fetchSettings(activity, "ADS_ADMOB_NATIVE", "").resetSession();
        new AdsHelper(activity).loadNativeAds(adView, () -> callbacks++);
        assertEquals("no session: at once", 1, callbacks);
        AppRun.runFor(1500);
        assertEquals(View.VISIBLE, adView.getVisibility());

        // The session is kept but the unit id is empty: after the looper runs, the callback count
        // reaches 2 and the view is GONE.
        AppRun.fetchSettings(activity, "ADS_ADMOB_NATIVE", "");
        new AdsHelper(activity).loadNativeAds(adView, () -> callbacks++);
        AppRun.runFor(1500);
        assertEquals(2, callbacks);
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void createAdmobBannerAddsTheBannerAndShowsOrHidesIt() throws Exception {
        // No settings are fetched here; createAdmobBanner takes its unit id as an argument.
        AdsAssistants assistants = new AdsAssistants(activity);
        LinearLayout shown = new LinearLayout(activity);
        LinearLayout hidden = new LinearLayout(activity);
        LinearLayout own = new LinearLayout(activity);
        // shown starts GONE, so its final VISIBLE state comes from the banner call.
        shown.setVisibility(View.GONE);
        own.setVisibility(View.INVISIBLE);
        assistants.createAdmobBanner(shown, "banner", AdSize.SMART_BANNER, null);
        assistants.createAdmobBanner(hidden, "", AdSize.SMART_BANNER, null);
        // With a caller's own AdListener the container keeps the INVISIBLE state it started with,
        // and that listener's onAdLoaded runs.
        assistants.createAdmobBanner(own, "banner", AdSize.SMART_BANNER, new AdListener() {
            @Override
            public void onAdLoaded() {
                callbacks++;
            }
        });
        AppRun.runFor(1500);

        assertTrue(shown.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
        // The other two calls pass a null listener, so this single callback comes from own's
        // listener.
        assertEquals(1, callbacks);
        assertEquals(View.INVISIBLE, own.getVisibility());
    }
}
