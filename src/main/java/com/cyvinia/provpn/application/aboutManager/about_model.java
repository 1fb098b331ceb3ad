/*
 * Eager singleton holding the current about_controller; only code in this package can set it
 * through the package-private setter, and until that happens getAboutInstance returns null.
 */
package com.cyvinia.provpn.application.aboutManager;

public class about_model {
    public static final about_model ourInstance = new about_model();

    public static about_model getInstance() {
        return ourInstance;
    }

    private about_controller aboutInstance;

    public about_controller getAboutInstance() {
        return aboutInstance;
    }

    void setAboutInstance(about_controller aboutInstance) {
        this.aboutInstance = aboutInstance;
    }


}
