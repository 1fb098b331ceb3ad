/*
 * Fetches a remote ad configuration as JSON, picks the ad network to use by test-loading a banner,
 * then serves AdMob banners and native ads from that configuration. prepareAdsConfig starts an
 * AsyncTask. Its onPostExecute copies the config keys into fields and static AdsConfig values,
 * reports a randomly picked splash image, and calls checkAvailableAds, which test-loads an AdMob
 * or AppLovin MAX banner according to ADS_PRIORITY_NO_1. A successful load or repeated failures
 * end in adsLoadListener.onConfigLoaded, with the chosen network kept in activatedAds and a Gson
 * snapshot of the config saved to SharedPreferences. A second preference file, named after the
 * package, holds an interstitial counter and a last-display time for callers.
 */
package com.cyvinia.provpn.application.permaksc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.cyvinia.provpn.R;
import com.cyvinia.provpn.application.permaksc.config.AdsConfig;
import com.cyvinia.provpn.application.permaksc.listener.ActionClickItem;
import com.cyvinia.provpn.application.permaksc.util.JsonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one activity: that activity supplies the context for every SDK call, both
 * preference files and each AdView built here.
 */
public class AdsAssistants {


    //Reset Every Start App
    public static int COUNTER_DISPLAY_INTERSITIAL = 0;
    public static int COUNTER_DISPLAY_BANNER      = 0;
    public static String LAST_ACTIVE_ADS;
    public static String LAST_ACTIVE_BANNER_ADS;

    /**
     * Set from the remote JSON in onPostExecute. checkAvailableAds acts only on the values "ADMOB"
     * and "MAX".
     */
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;
    private String AdsAppId;
    private String AdsAdmobBanner;
    private String AdsAdmobInterstitals;
    private String AdsAdmobNative;
    private String UrlImageIconSplash;
    private String AdsStartAppAppId;
    private int AdsMerge;
    /**
     * These three interstitial limits come from the JSON and, in this class, are only copied into
     * the saved snapshot.
     */
    private int interstitialShowMaxInPeriod;
    private int interstitialShowTimePeriod;
    private int interstitialShowRandom;
    private String AdsMaxInterstitals;

    //Session Variables
    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";
    private String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    private String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";
    /**
     * Session store opened once in the constructor. It holds the Gson snapshot under adsobj_key
     * and a boolean under startapp_key.
     */
    private SharedPreferences adsSession;
    /**
     * In-memory copy of the config. loadNativeAds reads its native unit id, and saveAdsObj
     * replaces it with a fresh instance on each save.
     */
    private AdsObj adsObj;
    private boolean  startAppInit   = false;
    private Activity mainActivity;
    private ErrorActionCallback errorActionCallback;

    private   AdsLoadListener adsLoadListener; //Listener
    /**
     * Starts at 1. checkAvailableAds makes a test request only while it is 1, and it becomes 2
     * once counterAdmobCheck reaches 5, which ends the checks with a failed result.
     */
    private int        counterPriority;
    private String     activatedAds; //Ads aktif, Ketika remote config mengijinkan, dan tidak memiliki masalah saat pemrosesan ads
    /**
     * Failure count shared by the AdMob and MAX test loads. It is never reset, so the five-try
     * limit covers the whole life of this instance.
     */
    private int        counterAdmobCheck;
    private MaxAdView  adViewMax;
    private String     versionName;
    private String     appPackageName;
    private int updateDialogType;
    /**
     * Set when the device is offline, the response is empty, or parsing throws. A successful load
     * never sets it back to false.
     */
    private boolean failedLoadOnlineConfig;


    /**
     * The session file is opened once here, while the counter and timestamp methods open the
     * package-named file on every call.
     */
    public AdsAssistants(Activity mainActivity) {
        this.mainActivity = mainActivity;
        this.counterPriority = 1; //start from one
        this.adsSession = this.mainActivity.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        this.adsObj = new AdsObj();

    }

    public void setErrorActionCallback(ErrorActionCallback errorActionCallback) {
        this.errorActionCallback = errorActionCallback;
    }

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    public int getAdsMerge() {
        return AdsMerge;
    }

    //Disini prioritas ads akan diperiksa; setelah beberapa kegagalan, konfigurasi dilaporkan gagal ke listener
    private void checkAvailableAds() {
        Log.d("adslog", "Check Available Ads");
        // With priority 1, the network named in AdsPriorityNo1 gets one more test request; any
        // other name starts no request and calls no listener. Trace: five failed loads raise
        // counterAdmobCheck from 1 to 5, the fifth raises counterPriority to 2, and that same call
        // falls into the else branch.
        if (this.counterPriority == 1) {
            if (this.AdsPriorityNo1.equals("ADMOB")) {
                checkAdmobRequest();
            } else if (this.AdsPriorityNo1.equals("MAX")) {
                checkMaxRequest();
            }
        } else {
            Log.i("adslog", "checkAvailableAds: ");
            // The snapshot is saved on failure too, so it holds the loaded keys with a null
            // activated network. adsLoadListener must be set by now, because it is called here
            // without a null check.
            saveAdsObj();
            adsLoadListener.onConfigLoaded(false);
        }
    }


    /**
     * For a package "a.b" this gives "a.b-adspref", a file separate from the session file.
     */
    private String getPreferenceName() {
        return this.mainActivity.getPackageName() + "-adspref";
    }

    /**
     * commit writes synchronously and returns only after the value is stored, so a read right
     * after this sees the new count.
     */
    public void saveCounterAds(Context context, int number) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(getPreferenceName(), context.MODE_PRIVATE).edit();
        prefsEditor.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, number);
        prefsEditor.commit();
    }
    public int getCounterAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPreferenceName(), context.MODE_PRIVATE);
        return prefs.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, 0);
    }
    /**
     * Stores the current time in milliseconds since the epoch. getLastTimeDisplayAds returns 0
     * when nothing has been saved yet.
     */
    public void saveLastTimeDisplayAds(Context context) {
        Date date = Calendar.getInstance().getTime();
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(getPreferenceName(), context.MODE_PRIVATE).edit();
        prefsEditor.putLong(MY_PREF_KEY_LATESTTIME, date.getTime());
        prefsEditor.commit();
    }
    public long getLastTimeDisplayAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPreferenceName(), context.MODE_PRIVATE);
        return prefs.getLong(MY_PREF_KEY_LATESTTIME, 0);
    }



    private void initMAX() {
        AdSettings.setDataProcessingOptions(new String[] {});
        AppLovinSdk.getInstance( this.mainActivity ).setMediationProvider( "max" );
        AppLovinSdk sdk = AppLovinSdk.getInstance( this.mainActivity);
        sdk.getSettings().setMuted( !(sdk.getSettings().isMuted()));

    }

    private void checkMaxRequest() {
        Log.i("adslog", "checkMaxRequest: ");
        // A new MaxAdView is built on each attempt from the static AdsConfig.MAX_BANNER, which
        // onPostExecute sets just before. With auto refresh stopped, only the explicit loadAd call
        // requests an ad.
        adViewMax = new MaxAdView( AdsConfig.MAX_BANNER, this.mainActivity );
        adViewMax.stopAutoRefresh();
        adViewMax.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdClicked(final MaxAd ad) { }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Only a successful load sets activatedAds, so getActivatedAds returns null until
                // one of the two probes succeeds.
                activatedAds = "MAX";
                saveAdsObj();
                Log.i("adslog", "activate ads " + activatedAds);
                if (adsLoadListener != null) {
                    adsLoadListener.onConfigLoaded(true);
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.i("adslog", "onAdLoadFailed: MAX");
                // Each failure counts toward the shared limit and then re-enters
                // checkAvailableAds, which issues a new probe until the fifth failure switches the
                // priority.
                counterAdmobCheck++;
                if (counterAdmobCheck == 5) {
                    counterPriority++;
                }
                checkAvailableAds();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) { }

            @Override
            public void onAdHidden(final MaxAd ad) { }

            @Override
            public void onAdCollapsed(final MaxAd ad) { }

            @Override
            public void onAdExpanded(final MaxAd ad) { }
        } );
        // The view is never added to a layout; it serves only to learn whether this network can
        // deliver an ad.
        adViewMax.loadAd();
    }

    private void checkAdmobRequest() {
        Log.d("adslog", "Check Admob Request");
        AdRequest adRequest;
        // The SDK is initialized with the remote app id before every probe, and each retry also
        // builds a new AdView.
        MobileAds.initialize(mainActivity, AdsAppId);
        AdView adView = new AdView(mainActivity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId( AdsAdmobBanner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("adslog", "AdmobView failed to load");
                // The retry rule matches the MAX path: four failures trigger new probes, and the
                // fifth reports onConfigLoaded(false).
                counterAdmobCheck++;
                if (counterAdmobCheck == 5) {
                    counterPriority++;
                }
                checkAvailableAds();
            }

            @Override
            public void onAdLoaded() {
                Log.d("adslog", "Admob Request Loaded");
                activatedAds = "ADMOB";
                saveAdsObj();
                if (adsLoadListener != null) {
                    adsLoadListener.onConfigLoaded(true);
                }
            }
        });

        adRequest = new AdRequest.Builder().build();
        adView.loadAd( adRequest);
    }

    /**
     * Builds a banner with the given unit id and size and adds it to linearAds at once, before the
     * load result is known.
     */
    public void createAdmobBanner(LinearLayout linearAds, String bannerUnitId, AdSize bannerSize, AdListener onLoadListener){
        MobileAds.initialize(mainActivity, AdsAppId);
        AdView adView = new AdView(mainActivity);
        adView.setAdSize(bannerSize);
        adView.setAdUnitId( bannerUnitId);
        // Without a caller listener, the container is hidden on failure and shown on load. A
        // caller listener replaces this, so container visibility is then left to the caller.
        if (onLoadListener == null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    linearAds.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }
                @Override
                public void onAdLoaded() {
                    linearAds.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
        } else {
            adView.setAdListener(onLoadListener);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // MATCH_PARENT in both directions lets the banner fill the container, whose size sets the
        // space the ad takes.
        linearAds.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isDisplayAds() {
        return true;
    }

    public String getActivatedAds() {
        return activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }

    /**
     * Requires setAdsLoadListener first: both the offline branch and the later config checks call
     * the listener without a null check.
     */
    public void prepareAdsConfig() {
        Log.d("adslog", "Prepare Ads Config");
        if (JsonUtils.isNetworkAvailable(mainActivity)) {
            Log.d("adslog", "Run AdsOnline Task");
            new AdsOnlineTask().execute("https://ads-config.example/config/adsbrowservpn.json");
        } else {
            // The offline result goes through adsLoadListener only, while server and parse errors
            // in onPostExecute go through errorActionCallback instead.
            this.failedLoadOnlineConfig = true;
            adsLoadListener.onConfigLoaded(false);
        }
    }

    private void processImagesData() {
        // The splash value may list several images separated by commas. For "a,b,c" the split has
        // length 3 and nextInt(3) picks index 0, 1 or 2; a single entry "a" is used as is.
        String[] imagesData = this.UrlImageIconSplash.split(",");
        String tempsplash   = "";
        if (imagesData.length > 1) {
            tempsplash = imagesData[new Random().nextInt( imagesData.length )];
        } else {
            tempsplash = imagesData[0];
        }
        adsLoadListener.onUrlImageIconSplashLoaded(tempsplash);
    }

    public void showToast(String s) {
    }

    /**
     * Copies every loaded field plus the chosen network into a new AdsObj, stores its Gson JSON
     * under adsobj_key, and commits synchronously.
     */
    private void saveAdsObj() {
        this.adsObj = new AdsObj();
        this.adsObj.setADS_PRIORITY_NO_1(this.AdsPriorityNo1);
        this.adsObj.setADS_APP_ID(this.AdsAppId);
        this.adsObj.setADS_ADMOB_BANNER(this.AdsAdmobBanner);
        this.adsObj.setADS_ADMOB_INTERSTITIALS(this.AdsAdmobInterstitals);
        this.adsObj.setADS_MAX_INTERSTITIALS(this.AdsMaxInterstitals);
        this.adsObj.setADS_ADMOB_NATIVE(this.AdsAdmobNative);
        this.adsObj.setURL_IMAGE_ICON_SPLASH(this.UrlImageIconSplash);
        this.adsObj.setINTERSTITIAL_SHOW_MAX_IN_PERIOD(this.interstitialShowMaxInPeriod);
        this.adsObj.setINTERSTITIAL_SHOW_TIME_PERIOD(this.interstitialShowTimePeriod);
        this.adsObj.setINTERSTITIAL_SHOW_RANDOM(this.interstitialShowRandom);
        this.adsObj.setCurrentActivatedAds(this.activatedAds);
        Gson gson = new Gson();
        String json = gson.toJson(this.adsObj);
        SharedPreferences.Editor adsSessionEdit = this.adsSession.edit();
        adsSessionEdit.putString(MY_PREF_KEY_ADSOBJ, json);
        adsSessionEdit.commit();
    }

    /**
     * Returns null when no snapshot has been saved or after resetSession. Otherwise Gson rebuilds
     * a new AdsObj from the stored JSON.
     */
    public AdsObj getSessionAdsObj() {
        AdsObj adsobjResult = null;
        Gson gson = new Gson();
        String json = this.adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (json != null) {
            adsobjResult = gson.fromJson(json, AdsObj.class);
        }
        return adsobjResult;
    }

    public void resetSession() {
        Log.d("adslog", "Reset Session");
        SharedPreferences.Editor adsSessionEdit = this.adsSession.edit();
        adsSessionEdit.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        // In SharedPreferences, putting a null string removes the key, so getSessionAdsObj returns
        // null after this.
        adsSessionEdit.putString(MY_PREF_KEY_ADSOBJ, null);
        adsSessionEdit.commit();
    }

    private void saveSessionStartAppStatus(boolean status) {
        SharedPreferences.Editor adsSessionEdit = this.adsSession.edit();
        adsSessionEdit.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, status);
        adsSessionEdit.commit();
    }
    private boolean isStartAppStarted(Context context) {
        return adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
    }

    /**
     * Requests one AdMob native ad with its video starting muted and fills the given view on
     * success. The unit id comes from the in-memory adsObj, which holds the loaded values only
     * after saveAdsObj has run.
     */
    public void loadNativeAds(UnifiedNativeAdView unifiedNativeAdView, ActionClickItem record) {
        AdLoader.Builder builder = new AdLoader.Builder(this.mainActivity, this.adsObj.getADS_ADMOB_NATIVE());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                populateUnifiedNativeAdViewBig(unifiedNativeAd, unifiedNativeAdView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                unifiedNativeAdView.setVisibility(View.GONE);
                // record runs on both success and failure, so the caller's follow-up action
                // happens whether or not an ad is shown.
                if (record != null) {
                    record.runClick();
                }
            }

            @Override
            public void onAdLoaded() {
                unifiedNativeAdView.setVisibility(View.VISIBLE);
                if (record != null) {
                    record.runClick();
                }
            }
        }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }
    /**
     * Binds each asset view by id inside the ad view, fills the headline and media, and sets each
     * optional asset from the ad or hides it when the asset is absent.
     */
    private void populateUnifiedNativeAdViewBig(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each of these ids must exist in the layout inflated into adView; the later casts expect
        // TextView, Button, ImageView and RatingBar.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing body, call-to-action and advertiser use INVISIBLE and keep their layout
            // space, while a missing icon or rating uses GONE and collapses.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // The callback only calls the superclass, so video ads play with no extra handling here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Called on the main thread when the online config cannot be fetched or parsed, so the
     * activity can react.
     */
    public interface ErrorActionCallback {
        void runAction();
    }


    /**
     * Fetches the config text off the main thread in doInBackground; onPostExecute then runs on
     * the main thread, where it touches views and listeners.
     */
    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The result is the raw response body. A null or empty string is treated as a
            // connection error.
            return JsonUtils.getJSONString(mainActivity, params[0]);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            Log.d("adslog", "AdsOnline Task PostExecute");
            // Here the error goes only to errorActionCallback; adsLoadListener is not told.
            if ((jsonString == null) ||  (jsonString.length() == 0)) {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                if (errorActionCallback != null) {
                    errorActionCallback.runAction();
                }
            } else {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // Keys are read in this order. A missing key makes getString, getInt or
                    // getBoolean throw JSONException, which is caught below and fails the config as
                    // an empty response does. Fields read before it stay set, and checkAvailableAds
                    // is not reached.
                    json = json.getJSONObject("adsonlineconfig");
                    if (json != null) {
                            AdsAppId = json.getString("ADS_APP_ID");
                            AdsAdmobBanner = json.getString("ADS_ADMOB_BANNER");
                            AdsAdmobInterstitals = json.getString("ADS_ADMOB_INTERSTITIALS");
                            AdsAdmobNative = json.getString("ADS_ADMOB_NATIVE");
                            UrlImageIconSplash = json.getString("URL_IMAGE_ICON_SPLASH");
                            // Called partway through parsing, so the splash image is reported even
                            // if a later key is missing and the config fails.
                            processImagesData();
                            interstitialShowMaxInPeriod = json.getInt("INTERSTITIAL_SHOW_MAX_IN_PERIOD");
                            interstitialShowTimePeriod = json.getInt("INTERSTITIAL_SHOW_TIME_PERIOD");
                            interstitialShowRandom = json.getInt("INTERSTITIAL_SHOW_RANDOM");
                            //Load Status
                            AdsConfig.IS_APP_SUSPEND = json.getBoolean("IS_APP_SUSPEND");
                            // These static AdsConfig values are global, so any other class reading
                            // them sees the latest loaded config.
                            AdsConfig.NEW_APP_LINK = json.getString("NEW_APP_LINK");
                            // Load MAX config
                            AdsConfig.MAX_BANNER = json.getString("MAX_BANNER");
                            AdsMaxInterstitals = json.getString("MAX_INTERS");

                        // The priority is read last, after the MAX banner id that checkMaxRequest
                        // needs is already in AdsConfig.
                        AdsPriorityNo1 = json.getString("ADS_PRIORITY_NO_1");
                        Log.i("adslog", "onPostExecute: AdsPriority " + AdsPriorityNo1);
                        Log.i("adslog", "onPostExecute: max banner "+AdsConfig.MAX_BANNER);
                        // Starts the test loads. Its outcome reaches adsLoadListener later, from
                        // an SDK callback.
                        checkAvailableAds();

                    }
                } catch (JSONException ex) {
                    Log.i("adslog", "onPostExecute: " + ex.getMessage());
                    ex.printStackTrace();
                    // On a parse error the fields read so far keep their values, but no test load
                    // runs and no snapshot is saved.
                    failedLoadOnlineConfig = true;
                    if (errorActionCallback != null) {
                        errorActionCallback.runAction();
                    }
                }
            }
        }

    }

}
