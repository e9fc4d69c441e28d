/*
 * Shows one subcategory's Home feed under a toolbar. The launching intent's "id" extra is handed
 * to the fragment as its "id" argument, and "subcategory_name" becomes the title. Calls to loadAd
 * are answered through LoadAdsClass.LoadAd_Interstitial.
 */
package com.renlania.hindishayariimages.version13.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.fragments.Home;
import com.renlania.hindishayariimages.version13.functions.LoadAdsClass;
import com.renlania.hindishayariimages.version13.interfaces.LoadAds;

/**
 * The posts of one subcategory: the Home feed for the "id" extra, titled with "subcategory_name".
 */
public class ContentActivity extends AppCompatActivity implements LoadAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_frame);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("subcategory_name"));

        // Only on a first creation. After a recreation, the fragment manager restores the Home it
        // already holds, and replacing it again would build a fresh fragment and lose its state.
        if (savedInstanceState == null) {
            Home home = new Home();
            Bundle arguments = new Bundle();
            arguments.putString("id", getIntent().getStringExtra("id"));
            home.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home).commit();
        }
    }

    @Override
    public void loadAd() {
        // A new LoadAdsClass is made on every call, so the activity holds no ad object between
        // calls.
        new LoadAdsClass(this).LoadAd_Interstitial();
    }
}
