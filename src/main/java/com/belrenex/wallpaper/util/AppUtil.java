package com.belrenex.wallpaper.util;

import android.content.Context;
import android.os.SystemClock;

public class AppUtil {

    /**
     * Two calls closer than this count as a double click.
     */
    private static final long DOUBLE_CLICK_MILLIS = 2000;

    private static long lastClickTime;

    /**
     * True when this call comes soon after the one before it; otherwise remembers this call.
     */
    public static boolean isDoubleClick(Context context) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_MILLIS) {
            lastClickTime = 0;
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
