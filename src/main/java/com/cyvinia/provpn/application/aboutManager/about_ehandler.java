/*
 * Singleton handler whose quit passes the about_controller stored in the about_model singleton to
 * helperMethods.quit; until one is set, it passes null.
 */
package com.cyvinia.provpn.application.aboutManager;

import com.cyvinia.provpn.application.helperManager.helperMethods;

class about_ehandler {
    private static final about_ehandler ourInstance = new about_ehandler();

    static about_ehandler getInstance() {

        return ourInstance;
    }


    void quit() {
        helperMethods.quit(about_model.getInstance().getAboutInstance());
    }
}
