package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's ad handle, not served here: no ad is ever loaded.
 */
public class Ad {
}
