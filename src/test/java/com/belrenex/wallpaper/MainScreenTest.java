/*
 * Covers the main activity's shell. Bottom radio buttons switch between fragments looked up by
 * class-name tag, the chosen button takes the highlight colour, and the choice survives
 * recreation. The tests also cover the more tab clearing the image memory cache, exiting with two
 * quick back presses, and the conversion callback logging an analytics event.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;

import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.fragment.MainHomeRecyclerFragment;
import com.belrenex.wallpaper.ui.fragment.MainMoreFragment;
import com.belrenex.wallpaper.ui.fragment.MainNewFragment;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainScreenTest extends BackendTest {

    private static Fragment tab(MainActivity main, Class<?> type) {
        // Each tab fragment is registered under its class name as tag.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void tabsShowOneFragmentEachColourTheChosenButtonAndSurviveRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(tab(main, MainHomeRecyclerFragment.class).isVisible());

        main.findViewById(R.id.rb_main_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, MainNewFragment.class).isVisible());
        // Switching tabs hides the home fragment instead of removing it.
        assertTrue(tab(main, MainHomeRecyclerFragment.class).isHidden());
        int chosen = ContextCompat.getColor(main, R.color.color_f91c71);
        assertEquals(chosen, ((RadioButton) main.findViewById(R.id.rb_main_new)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.color_777777),
                ((RadioButton) main.findViewById(R.id.rb_main_home)).getCurrentTextColor());

        // Recreation goes through saved state, and the new tab must still be the visible one
        // afterwards.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, MainNewFragment.class).isVisible());
        assertTrue(tab(main, MainHomeRecyclerFragment.class).isHidden());
        assertEquals(chosen, ((RadioButton) main.findViewById(R.id.rb_main_new)).getCurrentTextColor());
    }

    @Test
    public void moreTabClearsTheImageCache() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, MainMoreFragment.class).isVisible());
        // The cache is seeded first, so finding it empty after the click shows that the clear ran.
        ImageAction.getImageLoader().getMemoryCache().put("picture", Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));

        main.findViewById(R.id.tv_clear_cache).performClick();
        assertTrue(ImageAction.getImageLoader().getMemoryCache().keys().isEmpty());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceSoonClosesTheAppButNotWhenSlow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Double click to exit", ShadowToast.getTextOfLatestToast());
        // After three seconds the first press no longer counts, so the next press only starts a
        // new round; the press right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void conversionLogsGenerateLead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The callback must log a generate_lead event under the FirebaseAnalytics tag, with the
        // given name as item_name.
        main.converCallBack("offer_page");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("generate_lead item_name=offer_page")));
    }
}
