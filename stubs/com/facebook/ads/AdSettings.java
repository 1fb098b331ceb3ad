/*
 * Stand-in for the Facebook Audience Network settings: it keeps what it is given, nothing else.
 */
package com.facebook.ads;

public class AdSettings {
    static String[] dataProcessingOptions;

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
