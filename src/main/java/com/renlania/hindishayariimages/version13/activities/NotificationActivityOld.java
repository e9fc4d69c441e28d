/*
 * Fills the layout's title and body views from the launching intent's "title" and "body" extras.
 * There is no toolbar or fragment, and an absent extra gives its view a null text.
 */
package com.renlania.hindishayariimages.version13.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renlania.hindishayariimages.R;

/**
 * Shows the "title" and "body" of the notification that launched the app.
 */
public class NotificationActivityOld extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_old);
        ((TextView) findViewById(R.id.notification_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.notification_body)).setText(getIntent().getStringExtra("body"));
    }
}
