package com.cyvinia.provpn.application.permaksc.config;

/**
 * Remote ad settings for this run of the app, filled from the online config by the splash screen
 * and AdsAssistants.
 */
public class AdsConfig {

    /**
     * Static, so the values last for the whole process and every screen shares them. Until the
     * splash fills them they are null, 0 or false.
     */
    public static String ADS_APP_ID;
    public static String ADS_ADMOB_BANNER;
    public static String ADS_ADMOB_INTERSTITIALS;
    public static String ADS_ADMOB_NATIVE;
    public static String URL_IMAGE_ICON_SPLASH;
    public static int INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    public static int INTERSTITIAL_SHOW_TIME_PERIOD;
    public static int INTERSTITIAL_SHOW_RANDOM;
    public static boolean IS_APP_SUSPEND;
    public static String NEW_APP_LINK;
    public static String MAX_BANNER;
    public static String MAX_INTERS;
    public static int INTERVAL;
    public static String ADS_PRIORITY_NO_1;
    public static boolean PROMOTE;
}
