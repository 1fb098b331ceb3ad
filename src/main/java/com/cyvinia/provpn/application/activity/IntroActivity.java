package com.cyvinia.provpn.application.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvinia.provpn.R;

/**
 * The screen the splash opens once its ad has been shown or has failed to load.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp prints the first view of this layout's content as a TextView.
        setContentView(R.layout.activity_intro);
    }
}
