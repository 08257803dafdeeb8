/*
 * Checks app start-up: the token the application stores in shared preferences, and
 * SplashActivity's two-second hand-off to MainActivity. The offer list under the key ofs is only
 * expected to be fetched when a token is stored. With the token set to an empty string, the splash
 * still opens MainActivity, but ofs stays empty. Pressing back and destroying the splash before
 * the two seconds pass must leave MainActivity unstarted.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrenex.wallpaper.app.WallPaperApplication;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.activity.SplashActivity;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;
import com.belrenex.wallpaper.util.SharepreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends BackendTest {

    @Test
    public void firstLaunchRegistersTokenAndSplashOpensMainAfterTwoSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(ImageAction.getImageLoader());
        String token = SharepreferenceUtils.getInstance().getString(app, "token");
        assertTrue(token.matches("[0-9a-f]{32}"));
        waitForRegistration(token);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.sp).getBackground());
        waitFor(() -> !SharepreferenceUtils.getInstance().getString(app, "ofs").isEmpty());
        assertEquals(backend("getOfferNine.php"), SharepreferenceUtils.getInstance().getString(app, "ofs"));
        // Splitting the two seconds into 1900 ms and 100 ms shows that nothing has started just
        // before the delay ends, and that MainActivity starts once it has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        startNext(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchKeepsTheStoredToken() {
        WallPaperApplication app = (WallPaperApplication) RuntimeEnvironment.getApplication();
        String token = SharepreferenceUtils.getInstance().getString(app, "token");
        // A second onCreate plays a later launch; the token stored by the first must survive it,
        // not be replaced.
        app.onCreate();
        assertEquals(token, SharepreferenceUtils.getInstance().getString(app, "token"));
    }

    @Test
    public void splashWithoutTokenOpensMainWithoutAskingForOffers() {
        Application app = RuntimeEnvironment.getApplication();
        SharepreferenceUtils.getInstance().commit(app, "token", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        startNext(splash, MainActivity.class);
        assertEquals("", SharepreferenceUtils.getInstance().getString(app, "ofs"));
    }

    @Test
    public void backDuringTheSplashKeepsTheMainScreenClosed() {
        SharepreferenceUtils.getInstance().commit(RuntimeEnvironment.getApplication(), "token", "");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Back and the full teardown both happen before the main looper reaches two seconds, the
        // point at which the other tests see MainActivity start.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
