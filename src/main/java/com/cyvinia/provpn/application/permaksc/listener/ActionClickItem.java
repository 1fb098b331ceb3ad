package com.cyvinia.provpn.application.permaksc.listener;

/**
 * A user's action that runs at once or after an interstitial has been closed.
 */
public interface ActionClickItem {

	/**
	 * Must run exactly once per click, whether or not an ad is shown.
	 */
	void runClick();

}
