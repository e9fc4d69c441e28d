package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Stand-in for StartApp's interstitial, not served here. No ad network answers, so showAd shows
 * nothing and hands its listener no ad; the listener is kept so that a test can report a click.
 */
public class StartAppAd {

    private static AdDisplayListener lastDisplayListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public boolean showAd(AdDisplayListener listener) {
        lastDisplayListener = listener;
        return false;
    }

    /** The listener of the latest showAd call, for a test to report an ad event through. */
    public static AdDisplayListener getLastDisplayListener() {
        return lastDisplayListener;
    }
}
