/*
 * Runs about_controller through Robolectric's full lifecycle and checks what onCreate sets up: the
 * activity is stored in the about_model singleton, and the button labelled Close finishes the
 * screen.
 */
package com.cyvinia.provpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.cyvinia.provpn.application.aboutManager.about_controller;
import com.cyvinia.provpn.application.aboutManager.about_model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void theAboutScreenRegistersItselfAndItsCloseButtonClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), about_controller.class);
        about_controller about = Robolectric.buildActivity(about_controller.class, intent).setup().get();
        assertSame(about, about_model.getInstance().getAboutInstance());
        assertEquals("Close", ((Button) about.findViewById(R.id.bt_close)).getText().toString());

        // The click goes through about_ehandler; isFinishing being true shows the path ended in
        // finish() on this same activity.
        about.findViewById(R.id.bt_close).performClick();
        assertTrue(about.isFinishing());
    }
}
