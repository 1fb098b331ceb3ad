/*
 * Network helpers for the ad-config code: a connectivity check that defers to
 * NetworkState.isOnline, and a blocking HTTP GET that reads the whole response body into memory
 * and decodes it as UTF-8.
 */
package com.cyvinia.provpn.application.permaksc.util;

import android.content.Context;
import android.util.Log;

import com.cyvinia.provpn.application.utils.NetworkState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkState.isOnline(context);
    }

    /**
     * HTTP GET of the url, off the main thread. Returns the body, or null when the request fails.
     */
    public static String getJSONString(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Try-with-resources closes the stream, and the finally block disconnects on every
            // path, success or failure.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies chunks of up to 4096 bytes until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.i("adslog", "getJSONString: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
