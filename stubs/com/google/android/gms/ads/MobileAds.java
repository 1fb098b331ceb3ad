/*
 * Stand-in for the Google Mobile Ads SDK: it keeps the app id it is given, nothing else.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
