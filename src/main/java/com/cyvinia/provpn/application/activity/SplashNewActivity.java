/*
 * Splash screen that fetches a remote JSON ad configuration, copies it into the static AdsConfig
 * fields, and then sends the user on to IntroActivity through an interstitial ad. onCreate checks
 * connectivity and either starts loadUrlData or shows a dialog that leaves the screen. A
 * successful parse shows the logo through processImagesData and then calls generateInterstitialAd.
 * That method picks the MAX or AdMob network from ADS_PRIORITY_NO_1, shows the ad as soon as it
 * loads, and on close or failure calls showSplashWithThread. Load and parse errors swap the
 * progress panel for an error panel whose retry button repeats the failed step.
 */
package com.cyvinia.provpn.application.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvinia.provpn.R;
import com.cyvinia.provpn.application.permaksc.ads.AdsAssistants;
import com.cyvinia.provpn.application.permaksc.ads.AdsLoadListener;
import com.cyvinia.provpn.application.permaksc.ads.AdsObj;
import com.cyvinia.provpn.application.permaksc.config.AdsConfig;
import com.cyvinia.provpn.application.permaksc.listener.ActionClickItem;
import com.cyvinia.provpn.application.utils.NetworkState;
import com.onesignal.OneSignal;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdsLoadListener so an AdsAssistants instance can report back through onConfigLoaded
 * and onUrlImageIconSplashLoaded.
 */
public class SplashNewActivity extends AppCompatActivity implements AdsLoadListener {

    private View linearProgress;
    private AdsAssistants adsAssistants;
    /**
     * Session ads object taken from adsAssistants in onConfigLoaded; while it is null,
     * actionItemClicked runs the click action directly with no ad.
     */
    private AdsObj adsObj;
    /**
     * Last action passed to actionItemClicked, kept so it can run later, after a MAX ad is closed.
     */
    private ActionClickItem actionClickItem;
    private ImageView ivLogo;
    private TextView tvProcessMessage;
    private Button btStart;
    private LinearLayout linearErrorMessage;
    private View linearRoot;
    private AdsLoadListener adsLoadListener;
    private String UrlImageIconSplash;
    private SpinKitView progressSpin;
    private Bundle savedInstance;
    /**
     * generateInterstitialAd creates only one of these two per call, chosen by ADS_PRIORITY_NO_1,
     * and replaces that field's previous instance.
     */
    private MaxInterstitialAd maxInterstitialAd;
    private InterstitialAd admobInterstitialAd;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OneSignal is set up before the layout: notifications arriving in the foreground appear
        // as system notifications, and the user is unsubscribed when notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        savedInstance = savedInstanceState;

        setContentView(R.layout.activity_splash);

        linearProgress = findViewById(R.id.linear_progress);
        linearErrorMessage = findViewById(R.id.linear_error_message);

        // Start in the loading state; showErrorLoad and its retry button flip these two panels in
        // opposite directions.
        linearErrorMessage.setVisibility(View.GONE);
        linearProgress.setVisibility(View.VISIBLE);

        ivLogo = findViewById(R.id.acSplash_ivLogo);
        progressSpin = findViewById(R.id.progress_spin);

        progressSpin.setVisibility(View.VISIBLE);
        // The logo stays hidden until processImagesData has chosen an image, so only the spinner
        // shows during the fetch.
        ivLogo.setVisibility(View.GONE);

        // Offline, the config request is never sent; the dialog's button leaves through
        // onBackPressed instead of retrying.
        if (NetworkState.isOnline(this)) {

            loadUrlData();

        } else {
            //create alert dialog network error
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Add the buttons
            builder.setTitle(getString(R.string.network_error)).setMessage(getString(R.string.network_error_message)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    onBackPressed();
                }
            });

            builder.create().show();

        }

    }

    /**
     * On any failure here, a network error or a missing key, the error panel shows, and its retry
     * button makes the request again.
     */
    private void loadUrlData() {

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://ads-config.example/adsbrowservpn.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The splash is gone: nothing more is loaded or shown for it.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        try {
                            // Every key below is read with a throwing getter, so a missing or
                            // mistyped key aborts with JSONException; fields assigned before it
                            // keep their new values and later ones keep their old values.
                            JSONObject jResult = new JSONObject(response);

                            // Navigating to main node in the Json
                            JSONObject jObjectData = jResult.getJSONObject("adsonlineconfig");

                            AdsConfig.ADS_APP_ID = jObjectData.getString("ADS_APP_ID");
                            AdsConfig.ADS_ADMOB_BANNER = jObjectData.getString("ADS_ADMOB_BANNER");
                            AdsConfig.ADS_ADMOB_INTERSTITIALS = jObjectData.getString("ADS_ADMOB_INTERSTITIALS");
                            AdsConfig.ADS_ADMOB_NATIVE = jObjectData.getString("ADS_ADMOB_NATIVE");
                            AdsConfig.URL_IMAGE_ICON_SPLASH = jObjectData.getString("URL_IMAGE_ICON_SPLASH");

                            // Called midway, so the logo appears once URL_IMAGE_ICON_SPLASH is
                            // set, even if a later key fails to parse.
                            processImagesData();

                            AdsConfig.INTERSTITIAL_SHOW_MAX_IN_PERIOD = jObjectData.getInt("INTERSTITIAL_SHOW_MAX_IN_PERIOD");
                            AdsConfig.INTERSTITIAL_SHOW_TIME_PERIOD = jObjectData.getInt("INTERSTITIAL_SHOW_TIME_PERIOD");
                            AdsConfig.INTERSTITIAL_SHOW_RANDOM = jObjectData.getInt("INTERSTITIAL_SHOW_RANDOM");
                            AdsConfig.IS_APP_SUSPEND = jObjectData.getBoolean("IS_APP_SUSPEND");
                            AdsConfig.NEW_APP_LINK = jObjectData.getString("NEW_APP_LINK");
                            AdsConfig.MAX_BANNER = jObjectData.getString("MAX_BANNER");
                            AdsConfig.MAX_INTERS = jObjectData.getString("MAX_INTERS");

                            AdsConfig.INTERVAL = jObjectData.getInt("interval");
                            AdsConfig.ADS_PRIORITY_NO_1 = jObjectData.getString("ADS_PRIORITY_NO_1");

                            AdsConfig.PROMOTE = jObjectData.getBoolean("promote");

                            Log.i("adslog", "promote : " + AdsConfig.PROMOTE);

                            // Runs only after all fields are set, because generateInterstitialAd
                            // reads ADS_PRIORITY_NO_1, MAX_INTERS and ADS_ADMOB_INTERSTITIALS.
                            generateInterstitialAd();


                        } catch (JSONException e) {
                            Log.i("adslog", "onResponse: " + e.getMessage());

                            e.printStackTrace();
                            // The retry builds a fresh request and adds it to the same queue.
                            showErrorLoad(new ActionCallback() {
                                @Override
                                public void runAction() {
                                    loadUrlData();
                                }
                            });
                        }


                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("jsonlog", "onErrorResponse: " + error.getMessage());
                        showErrorLoad(new ActionCallback() {
                            @Override
                            public void runAction() {
                                loadUrlData();
                            }
                        });
                    }
                });


        // One request queue serves this screen's requests, and it stops when the screen is
        // destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }

    private void processImagesData() {
        String url = null;


        // The field may list several comma-separated URLs, and one is picked at random: "a,b,c"
        // splits into three, nextInt(3) yields 0 to 2, so each has an equal chance. With no comma,
        // split returns the whole string as its single element.
        String[] dataArray = AdsConfig.URL_IMAGE_ICON_SPLASH.split(",");


        if (dataArray.length > 1) {
            url = dataArray[new Random().nextInt(dataArray.length)];
        } else {
            url = dataArray[0];
        }

        // An empty pick, as from a leading comma or an empty field, falls back to the launcher
        // icon.
        if (url != null && !url.isEmpty()) {

            // Glide loads asynchronously and skips its in-memory cache, so an image changed at the
            // same URL is not served from memory.
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(ivLogo);
        } else {
            ivLogo.setImageResource(R.mipmap.ic_launcher);
        }
        ivLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the retry button's previous click listener, so only the latest callback
     * runs.
     */
    private void showErrorLoad(ActionCallback actionCallback) {

        linearErrorMessage.setVisibility(View.VISIBLE);
        linearProgress.setVisibility(View.GONE);

        Button button = findViewById(R.id.bt_tryagain);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionCallback != null) {
                    actionCallback.runAction();
                }

                // The panels flip back to loading after the callback starts; if the retry fails
                // again, its error path calls showErrorLoad and the error panel shows once more.
                linearErrorMessage.setVisibility(View.GONE);
                linearProgress.setVisibility(View.VISIBLE);
            }
        });
    }


    private void runNormally() {

        adsAssistants = new AdsAssistants(this);
        adsAssistants.setAdsLoadListener(this);
        adsAssistants.resetSession();
        adsAssistants.setErrorActionCallback(new AdsAssistants.ErrorActionCallback() {
            @Override
            public void runAction() {
                showErrorLoad(new ActionCallback() {
                    @Override
                    public void runAction() {
                        runNormally();
                    }
                });
            }
        });
        adsAssistants.prepareAdsConfig();
    }

    /**
     * Receives the result from AdsAssistants, stores the session ads object, then either starts
     * the interstitial step or goes straight to the delayed IntroActivity launch.
     */
    @Override
    public void onConfigLoaded(boolean isShowAds) {
        adsObj = adsAssistants.getSessionAdsObj();

        if (isShowAds) {
            generateInterstitialAd();
        } else {
            showSplashWithThread();
        }
    }

    @Override
    public void onUrlImageIconSplashLoaded(String url) {
        // Only logs the URL; the logo on screen comes from processImagesData.
        Log.i("adslog", "onUrlImageIconSplashLoaded: " + url);
    }

    /**
     * Posts to a Handler on the calling thread's looper rather than starting a thread: after 500
     * ms IntroActivity starts and finish() removes the splash. Each call posts its own launch.
     */
    private void showSplashWithThread() {
        int delay = 500;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                startActivity(intent);
                finish();
            }
        }, delay);
    }


    /**
     * Runs a click action, possibly behind an interstitial. With no session ads object, the action
     * runs at once; otherwise adsAssistants.isDisplayAds decides between showing an ad and running
     * the action directly. The action stays in a field so a closing MAX ad can run it afterwards.
     */
    public void actionItemClicked(ActionClickItem actionClickItem) {
        this.actionClickItem = actionClickItem;

        if (adsObj == null) {
            if (this.actionClickItem != null) {
                this.actionClickItem.runClick();
            }
        } else {
            if (adsAssistants.isDisplayAds()) {
                showInterstitialAd();
            } else {
                if (this.actionClickItem != null) {
                    this.actionClickItem.runClick();
                }
            }
        }
    }

    private void showInterstitialAd() {

        Log.i("adslog", "ADS_PRIORITY_NO_1: splash new act show" + AdsConfig.ADS_PRIORITY_NO_1);

        // Any value other than "MAX" takes the AdMob branch here.
        if (AdsConfig.ADS_PRIORITY_NO_1.equals("MAX")) {
            // Assumes generateInterstitialAd has already created maxInterstitialAd for this
            // network.
            if (maxInterstitialAd.isReady()) {
                maxInterstitialAd.showAd();
            } else {

                if (this.actionClickItem != null) {
                    this.actionClickItem.runClick();
                }

                // The regenerated ad is shown as soon as it loads, and its close or failure leads
                // on to IntroActivity.
                generateInterstitialAd();
            }
        } else {
            // The null check covers AdMob when no ad has been generated yet.
            if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                admobInterstitialAd.show();
            } else {
                if (this.actionClickItem != null) {
                    this.actionClickItem.runClick();
                }

                generateInterstitialAd();
            }
        }
    }

    /**
     * Each call builds a new ad object and its listener shows the ad from onAdLoaded, so loading
     * and display happen back to back.
     */
    private void generateInterstitialAd() {

        Log.i("adslog", "ADS_PRIORITY_NO_1: splash new act gen " + AdsConfig.ADS_PRIORITY_NO_1);

        // The match is exact and case-sensitive; only "MAX" and "ADMOB" create an ad.
        if (AdsConfig.ADS_PRIORITY_NO_1.equals("MAX")) {

            maxInterstitialAd = new MaxInterstitialAd(AdsConfig.MAX_INTERS, this);
            // The ad is shown as soon as it loads, and closing it, or failing to load or show it,
            // leads on to IntroActivity.
            maxInterstitialAd.setListener(new MaxAdListener() {

                @Override
                public void onAdHidden(MaxAd ad) {

                    if (actionClickItem != null) {
                        actionClickItem.runClick();
                    }

                    showSplashWithThread();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                    showSplashWithThread();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    showSplashWithThread();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }


                @Override
                public void onAdLoaded(MaxAd ad) {
                    maxInterstitialAd.showAd();
                }


            });
            maxInterstitialAd.loadAd();
        } else if (AdsConfig.ADS_PRIORITY_NO_1.equals("ADMOB")) {
            // Same flow as MAX: show on load, and move to IntroActivity on load failure or close.
            admobInterstitialAd = new InterstitialAd(this);
            admobInterstitialAd.setAdUnitId(AdsConfig.ADS_ADMOB_INTERSTITIALS);
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    admobInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    showSplashWithThread();
                }

                @Override
                public void onAdClosed() {

                    showSplashWithThread();

                }
            });
            // A default request with no targeting extras.
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    // Callback run when the user retries after a load error
    public interface ActionCallback {
        void runAction();
    }
}
