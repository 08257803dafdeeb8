package com.belrenex.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.WallpaperServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which is started before the app
 * and reached through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static WallpaperServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = WallpaperServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main thread's work until the condition holds, as requests answer.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
