/*
 * Decides whether to show a full-screen interstitial ad before running a caller's action, and
 * shows it through AppLovin MAX or Google AdMob depending on whether AdsConfig.ADS_PRIORITY_NO_1
 * equals "MAX"; it also loads and fills AdMob native ad views. A caller passes an ActionClickItem
 * to actionItemClicked, and isDisplayAds throttles using the session AdsObj plus a timestamp and
 * counter kept in SharedPreferences. The action runs once the ad is closed or fails to display, or
 * right away when no ad is shown or ready. Each closed ad and each show attempt without a ready ad
 * starts a fresh load. Only the two-argument constructor with generate set to true preloads an
 * interstitial up front.
 */
package com.cyvinia.provpn.application.permaksc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cyvinia.provpn.R;
import com.cyvinia.provpn.application.permaksc.config.AdsConfig;
import com.cyvinia.provpn.application.permaksc.listener.ActionClickItem;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * A new instance reads the session AdsObj once at construction, so later changes to the session
 * settings are not seen by it.
 */
public class AdsHelper {

    private InterstitialAd admobInterstitialAd;
    private Activity mainActivity;
    /**
     * Session ad settings; null means no config, and the public entry points that check it then
     * skip ads and run the callback directly.
     */
    private AdsObj adsObj;
    /**
     * The most recent callback, read by the interstitial listeners; each actionItemClicked call
     * replaces it, so a closing ad runs the latest action given.
     */
    private ActionClickItem actionClickItem;
    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";
    private String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    private String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";
    private boolean test = false;
    /**
     * When true, isDisplayAds always allows an ad and loaded ads are not counted toward the
     * throttle.
     */
    private boolean forceShowInterstitial;
    /** MAX **/
    private MaxInterstitialAd maxInterstitialAd;
    private AdsAssistants adsAssistants;

    public AdsHelper(Activity mainActivity){
        this.mainActivity = mainActivity;
        adsAssistants =  new AdsAssistants(mainActivity);
        adsObj =  adsAssistants.getSessionAdsObj();
    }

    public AdsHelper(Activity mainActivity,boolean generate){
        this.mainActivity = mainActivity;
        adsAssistants =  new AdsAssistants(mainActivity);
        adsObj =  adsAssistants.getSessionAdsObj();
        if(generate){   generateInterstitialAd();   }
    }

    public void setForceShowInterstitial(boolean forceShowInterstitial) {
        this.forceShowInterstitial = forceShowInterstitial;
    }

    /**
     * Runs callbackLoaded whether the native ad loads or fails, so callers can continue either
     * way. With no AdsObj it runs the callback at once and sends no request.
     */
    public void loadNativeAds(final UnifiedNativeAdView unifiedNativeAdView, final ActionClickItem callbackLoaded){
        if(adsObj==null){   if(callbackLoaded!=null) callbackLoaded.runClick();  return;  }
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, AdsConfig.ADS_ADMOB_NATIVE);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Fills the view's assets; the AdListener below only changes visibility.
                populateUnifiedNativeAdViewBig(unifiedNativeAd, unifiedNativeAdView);
            }
        });
        // Set ad options
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("adslog", "onAdFailedToLoad: native "+errorCode);
                // GONE frees the layout space a failed native ad would have taken.
                unifiedNativeAdView.setVisibility(View.GONE);
                if(callbackLoaded!=null)
                    callbackLoaded.runClick();
            }

            @Override
            public void onAdLoaded() {
                Log.i("adslog", "onAdLoaded: loaded");
                unifiedNativeAdView.setVisibility(View.VISIBLE);
                if(callbackLoaded!=null)
                    callbackLoaded.runClick();
            }
        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The view must hold children with these ids of the matching types (TextView, Button,
     * ImageView, RatingBar), or the casts below throw. Missing body, call-to-action and advertiser
     * are INVISIBLE and keep their space, while a missing icon or rating is GONE.
     */
    private void populateUnifiedNativeAdViewBig(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad
        adView.setNativeAd(nativeAd);
        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Builds and starts loading one interstitial for the network chosen by
     * AdsConfig.ADS_PRIORITY_NO_1. A failed load is not retried here; the next showInterstitialAd
     * call that finds no ready ad starts another load.
     */
    private void generateInterstitialAd(){
        if(AdsConfig.ADS_PRIORITY_NO_1.equals("MAX")){
            maxInterstitialAd = new MaxInterstitialAd(AdsConfig.MAX_INTERS, mainActivity);
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) { // Interstitial ad is ready to be shown. maxInterstitialAd.isReady() will now return 'true'
                    // Counted as on the AdMob path; forced sessions skip it.
                    if (!forceShowInterstitial) {
                        // Moves the throttle window start to now and raises the stored counter.
                        updateCountInterstitial();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failed display still runs the pending action so the user is not left
                    // waiting.
                    if (actionClickItem != null) {
                        actionClickItem.runClick();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {   }

                @Override
                public void onAdClicked(MaxAd ad) {   }

                // MAX loads only one ad per instance, so a fresh instance is built once the
                // current ad is hidden.
                @Override
                public void onAdHidden(MaxAd ad) {
                    if (actionClickItem != null) {
                        actionClickItem.runClick();
                    }
                    // Interstitial ad is hidden. Pre-load the next ad
                    generateInterstitialAd();
                }
            });
            // Load the ad
            maxInterstitialAd.loadAd();
        }else {
            admobInterstitialAd = new InterstitialAd(mainActivity);
            // set the ad unit ID
            admobInterstitialAd.setAdUnitId(AdsConfig.ADS_ADMOB_INTERSTITIALS);
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (!forceShowInterstitial) {
                        updateCountInterstitial();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    // The action runs first, then a new interstitial is requested for the next
                    // click.
                    if (actionClickItem != null) {
                        actionClickItem.runClick();
                    }
                    generateInterstitialAd();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows a ready ad, whose listener then runs the action once it closes. If none is ready, the
     * action runs at once and a load begins, so the ad may be ready next time.
     */
    public void showInterstitialAd() {
        Log.v("adslog","ADS_PRIORITY_NO_1 Adshelper "+AdsConfig.ADS_PRIORITY_NO_1);
        if(AdsConfig.ADS_PRIORITY_NO_1.equals("MAX")){
            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                Log.i("adslog", "showInterstitialAd: Adshelper");
                maxInterstitialAd.showAd();
            } else {
                if (actionClickItem != null) {
                    actionClickItem.runClick();
                }
                generateInterstitialAd();
            }
        }else {
            if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                admobInterstitialAd.show();
            } else {
                if (actionClickItem != null) {
                    actionClickItem.runClick();
                }
                generateInterstitialAd();
            }
        }
    }

    /**
     * Stores the callback before deciding, because the interstitial listeners run it later from
     * this field.
     */
    public void actionItemClicked(ActionClickItem actionClickItem){
        this.actionClickItem = actionClickItem;
        if(adsObj==null){
            if(this.actionClickItem!=null){
                this.actionClickItem.runClick();
            }
            Log.i("adslog", "actionItemClicked: adsObj Null");
        }else{
            if(isDisplayAds()){
                Log.i("adslog", "actionItemClicked: isDisplayAds");
                showInterstitialAd();
            }else{
                Log.i("adslog", "actionItemClicked: !isDisplayAds");
                if(this.actionClickItem!=null){
                    this.actionClickItem.runClick();
                }
            }
        }
    }

    /**
     * Every counter and timestamp read or write uses this per-package file; the Context argument
     * only supplies the storage access.
     */
    private String getPreferenceName(){
        return mainActivity.getPackageName()+"-adspref";
    }

    /**
     * Returns 0 when nothing has been saved, which isDisplayAds treats as first use.
     */
    public long getLastTimeDisplayAds(Context context){
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
        return sp.getLong(MY_PREF_KEY_LATESTTIME,0);
    }

    public void saveLastTimeDisplayAds(Context context){
        Date currentTime = Calendar.getInstance().getTime();
        long timestamp = currentTime.getTime();
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(MY_PREF_KEY_LATESTTIME,timestamp);
        // commit writes synchronously, so the next isDisplayAds call reads the new value.
        editor.commit();
    }

    public void saveCounterAds(Context context, int counterAds){
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL,counterAds);
        editor.commit();
    }

    public int getCounterAds(Context context){
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
        return sp.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL,0);
    }

    /**
     * Called from the load listeners, so it counts loaded ads and restarts the time window from
     * the moment of each load.
     */
    public void updateCountInterstitial() {
        int counter = getCounterAds(mainActivity);
        counter += 1;
        saveCounterAds(mainActivity,counter);
        saveLastTimeDisplayAds(mainActivity);
    }

    /**
     * Requires a non-null adsObj; actionItemClicked checks that first. INTERSTITIAL_SHOW_RANDOM of
     * 0 or a forced flag always allows an ad.
     */
    public boolean isDisplayAds(){
        if(adsObj.getINTERSTITIAL_SHOW_RANDOM()==0 || forceShowInterstitial){   return true; }
        long lastTimeDisplayAds = getLastTimeDisplayAds(mainActivity);
        // First use: start the window now with a zero counter and allow the ad.
        if(lastTimeDisplayAds==0){
            saveLastTimeDisplayAds(mainActivity);
            saveCounterAds(mainActivity,0);
            return true;
        }
        Date pastTime = new Date(lastTimeDisplayAds);
        Date currentTime = Calendar.getInstance().getTime();
        long diff = currentTime.getTime()-pastTime.getTime();
        // Whole seconds elapsed since the window start, compared below with
        // INTERSTITIAL_SHOW_TIME_PERIOD.
        long totalSeconds = diff/1000;
        int counterAds = getCounterAds(mainActivity);

        Log.d("LD1","Seconds = "+totalSeconds+" s, CounterAds = "+counterAds);
        // Inside the window the ad is allowed only if the counter has not passed the max and a
        // random draw succeeds. Example: period 60, max 2, window start 30 s ago: counter 1 draws,
        // counter 3 returns false.
        if(totalSeconds<adsObj.getINTERSTITIAL_SHOW_TIME_PERIOD()){

            if(counterAds<=adsObj.getINTERSTITIAL_SHOW_MAX_IN_PERIOD()){

                Random r = new Random();
                int low = 0;
                int high = 11;
                // nextInt(11) gives 0 to 10; the six even values pass, a 6 in 11 chance.
                int randomNumber = r.nextInt(high-low) + low;

                Log.d("LD1","Seconds = "+totalSeconds+" s, CounterAds = "+counterAds+", RandomNumber = "+randomNumber);

                if(randomNumber%2 == 0){
                    return true;
                }
            }
            Log.d("LD1","DisplaAds = false");
            return false;
        }else{
            // Once the period has elapsed, a new window starts with a zero counter and the ad is
            // allowed.
            saveLastTimeDisplayAds(mainActivity);
            saveCounterAds(mainActivity,0);
        }
        return true;
    }
}
