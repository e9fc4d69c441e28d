/*
 * Places the Notifications fragment into the toolbar_frame layout, below a toolbar set as the
 * action bar. AlarmReceiver's notification opens this screen when tapped.
 */
package com.renlania.hindishayariimages.version14.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version14.fragments.Notifications;

/**
 * Hosts the Notifications fragment: the notifications already shown, newest first.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_frame);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only on a first creation; after a recreation the fragment manager brings back the
        // fragment it already holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Notifications()).commit();
        }
    }
}
