/*
 * Runs the start path as one test. The package manager's launch intent picks the first activity.
 * The test waits for ofs to be stored and for two seconds of main-looper time, then builds
 * whatever activity the splash started. Once the home grid holds more than one item, it prints the
 * grid: rows of type 3 print their category alone, and the other rows print indented with title
 * and likes.
 */
package com.belrenex.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;
import com.belrenex.wallpaper.util.SharepreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start (see README): the backend stand-in, then the app under Robolectric from the
 * launcher that its manifest declares, through the splash to the home screen, whose feed it
 * prints.
 */
public class WallPaperStart extends BackendTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        waitFor(() -> !SharepreferenceUtils.getInstance().getString(app, "ofs").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes the intent from Robolectric's queue, so it is read once
        // here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        System.out.println("Home feed of " + main.getClass().getSimpleName() + ":");
        for (PictureBean bean : ((WallPaperAdapter) grid.getAdapter()).getList()) {
            System.out.println(bean.getType() == 3 ? bean.getImg_category()
                    : "    " + bean.getImg_title() + " (" + bean.getImg_like() + " likes)");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the test follows whatever the
        // manifest and the splash name; an intent without a component throws a
        // NullPointerException here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
