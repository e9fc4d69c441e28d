/*
 * Declares one no-argument callback, loadAd, for implementers to run on demand.
 */
package com.renlania.hindishayariimages.version13.interfaces;

public interface LoadAds {
    void loadAd();
}
