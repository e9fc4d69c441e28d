/*
 * Checks that a click on an interstitial ad is logged to analytics. LoadAd_Interstitial registers
 * a display listener on StartAppAd. The test fires adClicked on it, then reads the events that
 * FirebaseAnalytics recorded.
 */
package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlania.hindishayariimages.version13.functions.LoadAdsClass;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadAdsClassTest {

    @Test
    public void adClickLogsAnAnalyticsEvent() {
        new LoadAdsClass(RuntimeEnvironment.getApplication()).LoadAd_Interstitial();
        // The listener called here is the one LoadAd_Interstitial left with StartAppAd; calling
        // adClicked on it stands in for a user's tap.
        StartAppAd.getLastDisplayListener().adClicked(null);

        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // The click's event is expected to be the most recent one logged, so only the last entry
        // is checked.
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, last.first);
        assertEquals("AdClick", last.second.getString(FirebaseAnalytics.Param.ITEM_NAME));
    }
}
