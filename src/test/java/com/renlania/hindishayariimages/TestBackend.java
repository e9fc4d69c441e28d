package com.renlania.hindishayariimages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backendstub.BackendStub;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The backend stub of stubs/ for the tests, started once and named by backend.url, and a wait for
 * replies that Volley delivers on the main looper.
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
}
