/*
 * Inflates the about layout, stores this activity in the about_model singleton, then wires the
 * close button to about_ehandler.quit(); the store comes first, so a click never arrives before
 * the handler can find the screen.
 */
package com.cyvinia.provpn.application.aboutManager;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvinia.provpn.R;

/**
 * The about screen. It registers itself with about_model, so that about_ehandler can reach it.
 */
public class about_controller extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        about_model.getInstance().setAboutInstance(this);

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                about_ehandler.getInstance().quit();
            }
        });
    }
}
