package com.dalrinia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;

import server.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the server stand-in on its port (started once per JVM) and
 * Picasso's provider, then a clock that runs while the app's background threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * This is kept across tests so the server start is tried only once per JVM.
     */
    private static boolean serverStarted;

    @Before
    public void startHost() throws IOException {
        if (!serverStarted) {
            try {
                WallpaperServer.start(WallpaperServer.PORT);
            } catch (BindException alreadyRunning) {
                // another run on this machine serves the same data
            }
            // This is set even after a BindException, because the port is served either way and
            // later tests skip the attempt.
            serverStarted = true;
        }
        // The provider is registered in every test, since each test starts from a fresh
        // application.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Frames only as run() moves the clock: else each frame of an endless animation moves it on.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the app's clock and looper for the given seconds, giving its threads real time too. */
    protected static void run(double seconds) {
        // Each step covers a quarter second, and fractions round up. 1.5 s gives six steps of 250
        // ms, and 0.3 s gives two.
        for (int i = 0; i < seconds * 4; i++) {
            try {
                // The real 50 ms sleep per 250 ms of app clock lets the worker threads make
                // progress between idles.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Runs up to the given seconds until the activity starts another one, and returns its intent. */
    protected static Intent runUntilStarted(Activity activity, double seconds) {
        // Each try runs a quarter second. Once found, getNextStartedActivity has consumed the
        // intent. Null means nothing started within the time.
        for (int i = 0; i < seconds * 4; i++) {
            run(0.25);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
