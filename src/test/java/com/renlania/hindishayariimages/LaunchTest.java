package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.activities.SplashScreen;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void newInstallRegistersStoresAndOpensMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        final Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(6, new DBControllerMetadata(splash).getCount());
        assertEquals(3, new DBControllerNotifications(splash).getNotCount());
        assertNotNull(new PreferencesClass(splash).getUserToken());
    }
}
