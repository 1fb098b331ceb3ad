/*
 * Callback for when ad configuration and the splash icon URL have been loaded.
 */
package com.cyvinia.provpn.application.permaksc.ads;

public interface AdsLoadListener {

	void onConfigLoaded(boolean success);

	void onUrlImageIconSplashLoaded(String splash_url);

}
