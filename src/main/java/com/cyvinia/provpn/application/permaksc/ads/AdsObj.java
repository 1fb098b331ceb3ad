/*
 * Holds one session's ad configuration: network priorities, ad unit and app IDs, a splash icon URL
 * and the interstitial throttling numbers, each exposed through plain getters and setters. In the
 * shown code AdsHelper reads only the three INTERSTITIAL_SHOW values from it and takes unit IDs
 * and network choice from AdsConfig instead. AdsHelper treats a null AdsObj as having no
 * configuration and skips ads.
 */
package com.cyvinia.provpn.application.permaksc.ads;

public class AdsObj {

    private String APP_PACKAGE_NAME;
    private int UPDATE_DIALOG_TYPE;
    private String VERSION_NAME;
    private boolean CHECK_UPDATE;
    /**
     * AdsHelper picks its interstitial network by comparing AdsConfig.ADS_PRIORITY_NO_1, not this
     * field, with "MAX".
     */
    private String ADS_PRIORITY_NO_1 ;
    private String ADS_PRIORITY_NO_2;
    private String ADS_ADMOB_BANNER ;
    private String ADS_ADMOB_NATIVE ;
    private String ADS_ADMOB_INTERSTITIALS;
    private String ADS_MAX_INTERSTITIALS;
    private String ADS_STARTAPP_APPID ;
    private String ADS_APP_ID;
    private String currentActivatedAds;
    private String URL_IMAGE_ICON_SPLASH ;
    /**
     * Compared with the stored counter using <=, so a counter equal to this value still gets a
     * random draw inside the window.
     */
    private int INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    /**
     * Length of the throttle window in seconds, matched against whole seconds elapsed since the
     * stored window start.
     */
    private int INTERSTITIAL_SHOW_TIME_PERIOD;
    /**
     * Zero turns throttling off in AdsHelper.isDisplayAds; any other value has the same effect
     * there, since only zero versus nonzero is checked.
     */
    private int INTERSTITIAL_SHOW_RANDOM;

    public String getADS_PRIORITY_NO_1() {
        return ADS_PRIORITY_NO_1;
    }

    public void setADS_PRIORITY_NO_1(String ADS_PRIORITY_NO_1) {
        this.ADS_PRIORITY_NO_1 = ADS_PRIORITY_NO_1;
    }

    public String getADS_PRIORITY_NO_2() {
        return ADS_PRIORITY_NO_2;
    }

    public void setADS_PRIORITY_NO_2(String ADS_PRIORITY_NO_2) {
        this.ADS_PRIORITY_NO_2 = ADS_PRIORITY_NO_2;
    }

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String ADS_ADMOB_BANNER) {
        this.ADS_ADMOB_BANNER = ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_NATIVE() {
        return ADS_ADMOB_NATIVE;
    }

    public void setADS_ADMOB_NATIVE(String ADS_ADMOB_NATIVE) {
        this.ADS_ADMOB_NATIVE = ADS_ADMOB_NATIVE;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public String getADS_MAX_INTERSTITIALS() {
        return ADS_MAX_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String ADS_ADMOB_INTERSTITIALS) {
        this.ADS_ADMOB_INTERSTITIALS = ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_MAX_INTERSTITIALS(String ADS_MAX_INTERSTITIALS) {
        this.ADS_MAX_INTERSTITIALS = ADS_MAX_INTERSTITIALS;
    }

    public String getADS_STARTAPP_APPID() {
        return ADS_STARTAPP_APPID;
    }

    public void setADS_STARTAPP_APPID(String ADS_STARTAPP_APPID) {
        this.ADS_STARTAPP_APPID = ADS_STARTAPP_APPID;
    }

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }

    public String getADS_APP_ID() {
        return ADS_APP_ID;
    }

    public void setADS_APP_ID(String ADS_APP_ID) {
        this.ADS_APP_ID = ADS_APP_ID;
    }

    public String getURL_IMAGE_ICON_SPLASH() {
        return URL_IMAGE_ICON_SPLASH;
    }

    public void setURL_IMAGE_ICON_SPLASH(String URL_IMAGE_ICON_SPLASH) {
        this.URL_IMAGE_ICON_SPLASH = URL_IMAGE_ICON_SPLASH;
    }
    public int getINTERSTITIAL_SHOW_MAX_IN_PERIOD() {
        return INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }

    public void setINTERSTITIAL_SHOW_MAX_IN_PERIOD(int INTERSTITIAL_SHOW_MAX_IN_PERIOD) {
        this.INTERSTITIAL_SHOW_MAX_IN_PERIOD = INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }

    public int getINTERSTITIAL_SHOW_TIME_PERIOD() {
        return INTERSTITIAL_SHOW_TIME_PERIOD;
    }

    public void setINTERSTITIAL_SHOW_TIME_PERIOD(int INTERSTITIAL_SHOW_TIME_PERIOD) {
        this.INTERSTITIAL_SHOW_TIME_PERIOD = INTERSTITIAL_SHOW_TIME_PERIOD;
    }
    public int getINTERSTITIAL_SHOW_RANDOM() {
        return INTERSTITIAL_SHOW_RANDOM;
    }

    public void setINTERSTITIAL_SHOW_RANDOM(int INTERSTITIAL_SHOW_RANDOM) {
        this.INTERSTITIAL_SHOW_RANDOM = INTERSTITIAL_SHOW_RANDOM;
    }

}
