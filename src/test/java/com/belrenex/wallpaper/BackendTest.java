package com.belrenex.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrenex.wallpaper.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.WallpaperServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which is started before the app
 * and reached through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static final String IMAGES = "http://www.wallpaper-api.example/AppImage/images/";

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

    /**
     * A GET of the backend, as another client sees it.
     */
    protected static String backend(String pathAndQuery) throws IOException {
        try (InputStream in = new URL("http://www.wallpaper-api.example/AppImage/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Waits until the backend knows the token, which the app registers as it starts.
     */
    protected static void waitForRegistration(String token) throws InterruptedException {
        waitFor(() -> {
            try {
                return backend("getOffer.php?token=" + token).contains("\"status\":\"1\"");
            } catch (IOException e) {
                return false;
            }
        });
    }

    protected static MainActivity startMainWithHomeFeed() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        return main;
    }

    /**
     * The view of that adapter position, scrolled into sight.
     */
    protected static View itemView(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts the activity that the given one asked for, as the system would.
     */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Started " + intent.getComponent());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * A finger moved from one height to another and lifted.
     */
    protected static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Scrolls the list to its end and pushes up there.
     */
    protected static void pushUpAtEnd(RecyclerView grid) {
        itemView(grid, grid.getAdapter().getItemCount() - 1);
        drag((View) grid.getParent(), 350, 0);
    }

    /**
     * Drags the list's layout by dy, too little to refresh or load, until the header or footer
     * text of that id says text, as it does once the layout no longer refreshes or loads.
     */
    protected static void nudgeUntil(RecyclerView grid, float dy, int textId, String text) throws InterruptedException {
        View layout = (View) grid.getParent();
        waitFor(() -> {
            drag(layout, 200, 200 + dy);
            return text.equals(((TextView) layout.findViewById(textId)).getText().toString());
        });
    }

    /**
     * Pushes up at the list's end while the backend is down, waits until the footer lets go,
     * and pushes up again with the backend back.
     */
    protected static void failLoadMoreThenRetry(RecyclerView grid) throws Exception {
        stopBackend();
        try {
            pushUpAtEnd(grid);
            nudgeUntil(grid, -30, R.id.footer_text_view, "Pull to load more");
        } finally {
            startBackend();
        }
        pushUpAtEnd(grid);
    }
}
