/*
 * Shows a StartApp interstitial ad and records a Firebase Analytics event when the user clicks it.
 * LoadAd_Interstitial creates a new StartAppAd on every call, so no ad object is kept between
 * calls. Of the display callbacks, only the click callback does any work.
 */
package com.renlania.hindishayariimages.version13.functions;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class LoadAdsClass {

    private String TAG = LoadAdsClass.class.getSimpleName();
    private Context context;
    /**
     * Set on the first ad click, not in the constructor.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public LoadAdsClass(Context context) {
        this.context = context;
    }

    public void LoadAd_Interstitial() {
        StartAppAd startAppAd = new StartAppAd(context);

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

                // Each click logs the standard EARN_VIRTUAL_CURRENCY event with the item name
                // AdClick, so ad clicks appear under that event in analytics.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "AdClick");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, bundle);

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });

    }
}
