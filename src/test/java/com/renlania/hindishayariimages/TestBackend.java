package com.renlania.hindishayariimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.utils.AppController;

import backendstub.BackendStub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The backend stub of stubs/ for the tests, started once and named by backend.url, a wait for
 * replies that Volley delivers on the main looper, and the taps and look-ups of the screen tests.
 */
public final class TestBackend {

    private static BackendStub stub;

    private TestBackend() {
    }

    public static synchronized BackendStub start() throws IOException {
        if (stub == null) {
            stub = new BackendStub(0, BackendStub.DATA_FOLDER);
        }
        System.setProperty("backend.url", stub.url());
        return stub;
    }

    /** Registers this install with the stub and stores its metadata rows, as SplashScreen does. */
    public static void register(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start().url() + "/api/metadata.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("androidToken", AppController.id(context)).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            JSONObject reply = new JSONObject(in.useDelimiter("\\A").next());
            JSONArray rows = reply.getJSONArray("response");
            for (int i = 0; i < rows.length(); i++) {
                new DBControllerMetadata(context).insertMetadata(new Gson().fromJson(rows.getJSONObject(i).toString(),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType()));
            }
            new PreferencesClass(context).setUserToken(reply.getString("userToken"));
        }
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row at this adapter position, scrolled into view. */
    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the row at this adapter position, as a finger gives it. */
    public static View tapRow(RecyclerView recyclerView, int position) {
        View row = row(recyclerView, position);
        tap(row);
        return row;
    }

    /** A finger's tap: ACTION_DOWN, then ACTION_UP, at the view's centre, sent through its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app started since the last call, oldest first: each activity's simple name, or the action. */
    public static List<String> started(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        return started;
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
