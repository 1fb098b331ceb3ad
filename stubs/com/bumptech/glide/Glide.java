/*
 * Replacement for Glide's entry point: with(activity) starts a request for that screen.
 */
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    public static RequestBuilder with(Activity activity) {
        return new RequestBuilder();
    }
}
