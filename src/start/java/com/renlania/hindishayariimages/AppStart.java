/*
 * Runs the app end to end inside one Robolectric test method. start boots TestBackend and builds
 * SplashScreen from a launcher intent. It then polls until the splash has asked for its next
 * activity and builds MainActivity from that same intent. It polls again until the feed
 * RecyclerView has an adapter and rows, prints each screen through printScreen and printText, and
 * renders the decor view into a PNG. Each wait goes through TestBackend.waitFor, so backend
 * replies have been handled before any screen is read.
 */
package com.renlania.hindishayariimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (README), not a test: starts the backend stub of stubs/ in this process, runs
 * the app under Robolectric from its launcher SplashScreen as a new install through to
 * MainActivity, prints the visible text of each screen it reaches and saves MainActivity's window
 * as target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        printScreen(splash);

        Intent[] next = new Intent[1];
        // The one-element array lets the polled lambda keep the intent it finds, since a lambda
        // can only capture effectively final locals. Robolectric's getNextStartedActivity removes
        // the intent from its queue, so it must be stored the first time it is returned.
        TestBackend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // More than one child is required, so the printed text and the saved picture show a feed
        // that has loaded, not an empty list.
        TestBackend.waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 1);
        printScreen(main);

        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/main-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-activity.png");
    }

    private static void printScreen(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printText(activity.getWindow().getDecorView());
    }

    private static void printText(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
