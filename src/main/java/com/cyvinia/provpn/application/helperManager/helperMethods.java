package com.cyvinia.provpn.application.helperManager;

import android.app.Activity;

public class helperMethods {

    /**
     * Closes the screen it is given.
     */
    public static void quit(Activity activity) {
        // finish only starts closing; the screen is destroyed later.
        activity.finish();
    }
}
